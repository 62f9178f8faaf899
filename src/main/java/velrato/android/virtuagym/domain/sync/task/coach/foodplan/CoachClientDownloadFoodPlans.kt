/*
 * Specialises the shared DownloadFoodPlans flow: the base download() calls fetchFoodPlans and
 * reports through onSuccessAction, and both are overridden here for one client.
 */
package velrato.android.virtuagym.domain.sync.task.coach.foodplan

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.domain.model.foodplan.FoodPlan
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.task.foodplan.DownloadFoodPlans
import velrato.android.common.extensions.mapResponseList
import javax.inject.Inject

/**
 * Downloads the food plans of the selected coach client in full (no sync time is kept per client
 * for food plans) and stores them; coachClient must be set first.
 */
class CoachClientDownloadFoodPlans @Inject constructor() : DownloadFoodPlans() {

    /**
     * Reading it before it is assigned throws, so set it before calling downloadFoodPlans.
     */
    lateinit var coachClient: CoachClient

    suspend fun downloadFoodPlans() = download()

    override suspend fun fetchFoodPlans(): List<FoodPlan> =
        requester.retrofitApiClient.foodPlanApi.get(0, null, null).mapResponseList(requester.mapper)

    /**
     * Built on each read, so the message names the client set at that moment.
     */
    override val onSuccessAction: OnSuccessLogTime<*>
        get() = OnSuccessLogTime<Any>("food plans downloaded for user ${coachClient.userId}")
}

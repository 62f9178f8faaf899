/*
 * Fetches the user's food plans through the injected requester, stores them with InsertFoodPlans,
 * and then finishes a success action that updates the food plan sync timestamp. fetchFoodPlans and
 * onSuccessAction are open, so a subclass can replace the source of plans or the completion step.
 */
package velrato.android.common.domain.sync.task.foodplan

import velrato.android.common.domain.api.foodplan.requester.FoodPlanRequester
import velrato.android.common.domain.db.foodplan.FoodPlanDataMapper
import velrato.android.common.domain.db.foodplan.operation.InsertFoodPlans
import velrato.android.common.domain.model.foodplan.FoodPlan
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSuccessLogTime
import javax.inject.Inject

/**
 * Downloads a user's food plans.
 */
open class DownloadFoodPlans @Inject constructor() {

    @Inject
    lateinit var requester: FoodPlanRequester

    private val dataMapper = FoodPlanDataMapper()

    /**
     * The order matters: the timestamp is only finished after the insert, so if the fetch or the
     * insert throws, the success action is never reached.
     */
    suspend fun download() {
        val foodPlans = fetchFoodPlans()
        InsertFoodPlans(foodPlans).execute()
        onSuccessAction.finish()
    }

    open suspend fun fetchFoodPlans(): List<FoodPlan> = requester.getFoodPlans()

    /**
     * The getter builds a new action object each time it is read.
     */
    open val onSuccessAction: OnSuccessLogTime<*>
        get() = CommonOnSuccessUpdateSyncTimestamp(
                "food plans downloaded : sync task finished",
                CommonSyncTimestampTracker.Options.FOOD_PLAN
        )
}

/*
 * Requests a coach client's plan instances changed since that client's last plan-instance sync.
 * This replaces the request of PlanInstanceRequester. coachClient must be set first, and its
 * memberId must be non-null.
 */
package velrato.android.coaching.domain.api.client.requester

import velrato.android.activity_core.domain.api.planinstance.requester.PlanInstanceRequester
import velrato.android.activity_core.domain.api.planinstance.response.PlanInstanceGetResponse
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import javax.inject.Inject
import retrofit2.Response

class CoachClientPlanInstanceRequester @Inject constructor() : PlanInstanceRequester() {
    /**
     * This must be assigned before getPlanInstanceResponse is called. Unlike the activity request,
     * userId is passed without a non-null assertion.
     */
    lateinit var coachClient: CoachClient

    override suspend fun getPlanInstanceResponse(): Response<PlanInstanceGetResponse> {
        val memberId = coachClient.memberId!!
        val lastSync = CoachClientSyncTimestampTracker.getLastSync(CoachClientSyncTimestampTracker.Options.PLAN_INSTANCE, memberId).toMillis()
        return activityCoreApiClient.planInstanceApi.get(lastSync, coachClient.userId, coachClient.clubId)
    }
}

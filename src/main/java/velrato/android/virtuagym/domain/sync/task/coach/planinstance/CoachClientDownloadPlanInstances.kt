/*
 * Downloads the plan instances of one coach client by filling in two hooks of
 * DownloadPlanInstances: one hook fetches the list through the plan-instance requester, and the
 * other builds a sync-timestamp updater for the PLAN_INSTANCE option. Both hooks read coachClient,
 * so it must be assigned before either hook runs.
 */
package velrato.android.virtuagym.domain.sync.task.coach.planinstance

import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.activity_core.domain.sync.planinstance.DownloadPlanInstances
import velrato.android.coaching.domain.api.client.requester.CoachClientPlanInstanceRequester
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import velrato.android.virtuagym.domain.sync.timestamptracker.coach.CoachClientOnSuccessUpdateSyncTimestamp
import rx.SingleSubscriber
import rx.functions.Action1
import javax.inject.Inject

class CoachClientDownloadPlanInstances @Inject constructor(

) : DownloadPlanInstances() {

    @Inject
    lateinit var coachClientPlanInstanceRequester: CoachClientPlanInstanceRequester

    /**
     * Must be set before either hook runs; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coachClient: CoachClient

    override suspend fun fetchPlanInstances(): MutableList<PlanInstance> {
        // The requester is pointed at this client before the call, so the returned instances
        // belong to it.
        coachClientPlanInstanceRequester.coachClient = coachClient
        return coachClientPlanInstanceRequester.getPlanInstances().toMutableList()
    }

    override fun createTimestampUpdater(subscriber: SingleSubscriber<in Long>): Action1<Any> {
        // The timestamp is keyed by memberId, and a null memberId makes the !! throw
        // NullPointerException.
        return CoachClientOnSuccessUpdateSyncTimestamp(
            subscriber,
            "Plan instances downloaded for user ${coachClient.userId}",
            coachClient.memberId!!,
            CoachClientSyncTimestampTracker.Options.PLAN_INSTANCE
        )
    }
}

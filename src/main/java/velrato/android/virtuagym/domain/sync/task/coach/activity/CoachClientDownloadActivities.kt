/*
 * Fills in the coach-client parts of the shared activity download. Activities are fetched page by
 * page for the assigned client. On success, an action updates the activity sync timestamp for that
 * client's member id. coachClient must be assigned before either override runs, because both read
 * it and an unset lateinit throws.
 */
package velrato.android.virtuagym.domain.sync.task.coach.activity

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.sync.activity.DownloadActivities
import velrato.android.coaching.domain.api.client.requester.CoachClientActivityRequester
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import velrato.android.virtuagym.domain.sync.timestamptracker.coach.CoachClientOnSuccessUpdateSyncTimestamp

import java.io.Serializable

import javax.inject.Inject

import rx.SingleSubscriber
import rx.functions.Action1

class CoachClientDownloadActivities @Inject constructor() : DownloadActivities() {

    @Inject
    lateinit var coachClientActivityRequester: CoachClientActivityRequester

    lateinit var coachClient: CoachClient

    override suspend fun requestActivities(): List<Activity?>? {
        // The requester is pointed at this client on every call, so it follows coachClient even if
        // the field is reassigned between runs.
        coachClientActivityRequester.coachClient = coachClient
        return coachClientActivityRequester.getAllByPagination()
    }

    override fun createTimestampAction(singleSubscriber: SingleSubscriber<in Long>): Action1<Any> {
        // memberId!! throws NullPointerException when the client has no member id.
        return CoachClientOnSuccessUpdateSyncTimestamp(
            singleSubscriber,
            "Activities downloaded for user " + coachClient.userId,
            coachClient.memberId!!,
            CoachClientSyncTimestampTracker.Options.ACTIVITY
        )
    }
}

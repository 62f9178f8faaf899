/*
 * Works like the regular coach-client activity download but plugs into the force-insert base
 * class. Activities are paged from the requester for the assigned client, and success updates that
 * member's activity sync timestamp. coachClient must be set before either override is called.
 */
package velrato.android.virtuagym.domain.sync.task.coach.activity

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.sync.activity.DownloadForceInsertActivities
import velrato.android.coaching.domain.api.client.requester.CoachClientActivityRequester
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import velrato.android.virtuagym.domain.sync.timestamptracker.coach.CoachClientOnSuccessUpdateSyncTimestamp

import java.io.Serializable

import javax.inject.Inject

import rx.SingleSubscriber
import rx.functions.Action1

class CoachClientDownloadForceInsertActivities @Inject constructor() :
    DownloadForceInsertActivities() {

    @Inject
    lateinit var requester: CoachClientActivityRequester

    lateinit var coachClient: CoachClient

    override suspend fun requestActivities(): List<Activity?>? {
        // The requester holds its own client field, so it is reassigned here to match the current
        // coachClient before paging.
        requester.coachClient = coachClient
        return requester.getAllByPagination()
    }

    override fun createTimestampAction(singleSubscriber: SingleSubscriber<in Long>): Action1<Any> {
        // memberId!! throws NullPointerException when the client has no member id.
        return CoachClientOnSuccessUpdateSyncTimestamp(
            singleSubscriber,
            "Activities force inserted for user " + coachClient.userId,
            coachClient.memberId!!,
            CoachClientSyncTimestampTracker.Options.ACTIVITY
        )
    }
}

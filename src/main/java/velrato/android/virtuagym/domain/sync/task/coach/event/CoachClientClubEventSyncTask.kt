/*
 * Syncs club events for the coach client currently selected in the repository. It first looks that
 * client up, then hands it to the shared CoachClientDownloadClubEvents instance and runs that
 * instance as a Single. The result goes to the caller's subscriber through a wrapper keyed by the
 * client's member id and the CLUB_EVENT option.
 */
package velrato.android.virtuagym.domain.sync.task.coach.event

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.extensions.subscribeWithAction
import velrato.android.virtuagym.domain.sync.timestamptracker.coach.CoachClientOnSuccessUpdateSyncTimestamp
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

class CoachClientClubEventSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var coachClientDownloadClubEvents: CoachClientDownloadClubEvents

    fun syncClubEvents(subscriber: SingleSubscriber<in Number>) {

        // Lookup errors are passed straight to the subscriber's onError.
        coachClientRepository.findSelected().subscribe({ coachClient ->
            if (coachClient != null && coachClient.hasUserId()) {
                // This must be set before Single.create subscribes, because the download and its
                // time logger both read this lateinit field and would throw if it were unset.
                coachClientDownloadClubEvents.coachClient = coachClient
                // memberId must be non-null here, or the !! throws inside the lookup callback.
                Single.create(coachClientDownloadClubEvents).subscribeWithAction(
                    CoachClientOnSuccessUpdateSyncTimestamp(
                        subscriber,
                        "coach client club event sync finished",
                        coachClient.memberId!!,
                        CoachClientSyncTimestampTracker.Options.CLUB_EVENT
                    )
                )
            } else {
                // With no selected client or no user id, nothing is downloaded and the subscriber
                // gets 0.
                subscriber.onSuccess(0)
            }
        }, { error -> subscriber.onError(error) })
    }
}

/*
 * Supplies the coach-client variant of the club event download. downloadEvents asks the requester
 * for the events of the assigned client's user, and createTimeLogger wraps the subscriber so the
 * sync time is recorded under the client's member id. The caller must assign coachClient before
 * either method runs.
 */
package velrato.android.virtuagym.domain.sync.task.coach.event

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import velrato.android.virtuagym.domain.api.clubevent.requester.CoachClientClubEventRequester
import velrato.android.virtuagym.domain.model.clubevent.ClubEvent
import velrato.android.virtuagym.domain.sync.task.clubevent.DownloadClubEvents
import velrato.android.virtuagym.domain.sync.timestamptracker.coach.CoachClientOnSuccessUpdateSyncTimestamp
import rx.SingleSubscriber
import javax.inject.Inject

class CoachClientDownloadClubEvents @Inject constructor() : DownloadClubEvents() {

    /**
     * Set by the caller for each sync and read by both overrides.
     */
    lateinit var coachClient: CoachClient

    @Inject
    lateinit var coachClientRequester: CoachClientClubEventRequester

    /**
     * The userId argument is not read; the request uses the assigned client's userId instead.
     */
    override suspend fun downloadEvents(userId: Long): List<ClubEvent> = coachClientRequester.run {
        // The qualified this is needed because, inside run, a bare coachClient would resolve to
        // the requester's own property.
        val client = this@CoachClientDownloadClubEvents.coachClient
        // Copies the client onto the requester before the request is made.
        this.coachClient = client
        requestClubEvents(
            ArrayList(),
            client.userId!!,
            500,
            userDetails.currentClubId
        )
    }

    /**
     * The log message includes the client's userId, and the timestamp is stored under memberId
     * with the CLUB_EVENT option.
     */
    override fun createTimeLogger(
        singleSubscriber: SingleSubscriber<in Number>
    ): OnSuccessLogTime<in Number> = CoachClientOnSuccessUpdateSyncTimestamp(
        singleSubscriber,
        "club events downloaded for user ${coachClient.userId}",
        coachClient.memberId!!,
        CoachClientSyncTimestampTracker.Options.CLUB_EVENT
    )
}

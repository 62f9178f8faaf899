/*
 * Narrows the shared club event fetch to one coach client. lastSyncTimestamp is read from the
 * coach client tracker under that client's member id, and requestClubEvents passes it in millis as
 * the start of the inherited paged fetch.
 */
package velrato.android.virtuagym.domain.api.clubevent.requester

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import velrato.android.virtuagym.domain.model.clubevent.ClubEvent
import javax.inject.Inject

/**
 * Fetches the club events for the selected coach client; the events are fetched from the client's
 * own last club event sync onwards. coachClient must be set first.
 */
class CoachClientClubEventRequester @Inject constructor() : ClubEventRequester() {

    lateinit var coachClient: CoachClient

    /**
     * Read afresh on every access; a coachClient whose memberId is null makes the !! throw.
     */
    override val lastSyncTimestamp: Timestamp
        get() = CoachClientSyncTimestampTracker.getLastSyncTimestamp(CoachClientSyncTimestampTracker.Options.CLUB_EVENT, coachClient.memberId!!)

    /** Every page of the club's events for the client (userId) since its last sync. */
    suspend fun requestClubEvents(events: MutableList<ClubEvent>, userId: Long, limit: Int, clubId: Long): List<ClubEvent> =
        fetchAllClubEvents(events, clubId, limit, lastSyncTimestamp.toMillis())
}

package velrato.android.virtuagym.domain.api.clubevent.requester

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.mapResponseList
import velrato.android.virtuagym.domain.api.FitnessApiClient
import velrato.android.virtuagym.domain.api.clubevent.response.ClubEventGetResponse
import velrato.android.virtuagym.domain.model.clubevent.ClubEvent
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper
import velrato.android.virtuagym.domain.sync.timestamptracker.SyncTimestampTracker
import javax.inject.Inject
import retrofit2.Response

open class ClubEventRequester @Inject constructor() {

    companion object {
        const val DEFAULT_OFFSET = 0
    }

    @Inject lateinit var mapper: ClubEventMapper
    @Inject lateinit var apiClient: FitnessApiClient

    /**
     * The timestamp is passed as the third argument to get, after limit; the two trailing nulls
     * leave those parameters unset.
     */
    open suspend fun fetchClubEvents(clubId: Long, timestamp: Long, limit: Int): Response<ClubEventGetResponse> {
        return apiClient.clubEventApi.get(clubId, limit, timestamp, null, null)
    }

    /**
     * Appends each page to events and returns that same list. It recurses once per full page and
     * stops on the first page shorter than limit. An exact multiple of limit costs one extra,
     * empty request.
     */
    suspend fun fetchAllClubEvents(
        events: MutableList<ClubEvent>,
        clubId: Long,
        limit: Int,
        timestamp: Long
    ): List<ClubEvent> {
        val odpResponse = fetchClubEvents(clubId, timestamp, limit)
        val clubEventsPage = odpResponse.mapResponseList(mapper)

        events.addAll(clubEventsPage)
        // A full page means more events may follow; continue from the last event's edit timestamp.
        if (clubEventsPage.size == limit) {
            // The next request starts from this edit timestamp, so events sharing it can come back
            // again as duplicates.
            val newTimestamp = clubEventsPage.last().timestampEdit.toMillis()
            return fetchAllClubEvents(events, clubId, limit, newTimestamp)
        } else {
            return events
        }
    }

    /**
     * Read on every access, so it reflects the booked-club-event sync time stored at that moment.
     */
    open val lastSyncTimestamp: Timestamp
        get() = Timestamp.Factory.fromMillis(
            VelratoAppBase.syncPrefs.getLastSyncTimestamp(
                SyncTimestampTracker.Options.BOOKED_CLUB_EVENT.key
            )
        )
}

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
     * Appends each page's new events to events and returns that same list. It recurses once per
     * full page and stops on the first page shorter than limit or bringing no new event. An exact
     * multiple of limit costs one extra, empty request.
     */
    suspend fun fetchAllClubEvents(
        events: MutableList<ClubEvent>,
        clubId: Long,
        limit: Int,
        timestamp: Long
    ): List<ClubEvent> {
        val odpResponse = fetchClubEvents(clubId, timestamp, limit)
        val clubEventsPage = odpResponse.mapResponseList(mapper)

        // The request starts from the previous page's last edit timestamp, so events sharing it
        // come back again; only events not yet in the list (same id and edit time) are added.
        val newEvents = clubEventsPage.filter { event -> events.none { it.eventId == event.eventId && it.timestampEdit == event.timestampEdit } }
        events.addAll(newEvents)
        // A full page means more events may follow; continue from the last event's edit timestamp.
        // A full page of events already seen (all sharing one edit timestamp) would repeat forever.
        if (clubEventsPage.size == limit && newEvents.isNotEmpty()) {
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

package velrato.android.virtuagym.domain.api.clubevent.requester

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import velrato.android.virtuagym.domain.api.clubevent.jsonmodel.ClubEventJsonModel
import velrato.android.virtuagym.domain.api.clubevent.response.ClubEventGetResponse
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper

/** Paging through the booked club events, as the server pages them: from an edit timestamp on, that timestamp included. */
class ClubEventRequesterTest {

    /** b and c share an edit timestamp and fill a page: each event comes once and the paging ends. */
    @Test(timeout = 30_000)
    fun eventsSharingAnEditTimestampAreFetchedOnce() {
        val server = listOf("a" to 1000L, "b" to 2000L, "c" to 2000L).map { (id, edit) -> ClubEventJsonModel(id, 101, 1, 0, 0, 0, 0, edit) }
        val requester = object : ClubEventRequester() {
            override suspend fun fetchClubEvents(clubId: Long, timestamp: Long, limit: Int) =
                Response.success(ClubEventGetResponse(200, "OK", 0, 0, server.filter { it.timestamp_edit >= timestamp }.take(limit)))
        }
        requester.mapper = ClubEventMapper()
        val events = runBlocking { requester.fetchAllClubEvents(ArrayList(), 101, 2, 0) }
        assertEquals(listOf("a", "b", "c"), events.map { it.eventId })
    }
}

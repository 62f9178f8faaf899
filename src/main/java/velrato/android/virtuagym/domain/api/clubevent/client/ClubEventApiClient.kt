/*
 * Declares the Retrofit call for a club's events: the club id fills the path, and limit and
 * sync_from are always sent.
 */
package velrato.android.virtuagym.domain.api.clubevent.client

import velrato.android.virtuagym.domain.api.clubevent.response.ClubEventGetResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The club's events the user booked, changed since a timestamp, a page at a time.
 */
interface ClubEventApiClient {

    /**
     * Retrofit leaves a null eventStart or eventEnd out of the query, and a non-2xx answer comes
     * back as a Response instead of throwing.
     */
    @GET("v0/club/{club_id}/events")
    suspend fun get(
        @Path("club_id") clubId: Long,
        @Query("limit") limit: Int,
        @Query("sync_from") timestamp: Long,
        @Query("event_start") eventStart: Long?,
        @Query("event_end") eventEnd: Long?,
    ): Response<ClubEventGetResponse>
}

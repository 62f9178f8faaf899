/*
 * Declares the paged coach-clients endpoint for Retrofit. Callers ask for page 1, 2 and so on
 * until the status shows no next page.
 */
package velrato.android.coaching.domain.api.client.client

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import velrato.android.coaching.domain.api.client.response.CoachClientGetResponse

/**
 * The clients a coach has in a club, a page at a time; the status tells whether a next page
 * follows.
 */
interface CoachClientApiClient {

    /**
     * The club and coach ids go in the path and page goes in as a query parameter. The raw
     * Response is returned, so callers must check the status code themselves.
     */
    @GET("v1/club/{club_id}/coach/{user_id}/clients")
    suspend fun get(
        @Path("club_id") clubId: Long,
        @Path("user_id") userId: Long,
        @Query("page") page: Int,
    ): Response<CoachClientGetResponse>
}

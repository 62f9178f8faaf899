/*
 * Retrofit interface for the club services list; each call returns one raw Response page for the
 * given user, and its page number is a Long rather than an Int.
 */
package velrato.android.common.domain.api.clubservices.client

import velrato.android.common.domain.api.club.response.ClubServicesApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ClubServicesApiClient {
    /**
     * The services the clubs offer, one page at a time, as seen by the given user.
     */
    @GET("v0/club_services")
    suspend fun getClubServices(
        @Query("user_id") userId: Long,
        @Query("page") page: Long,
    ): Response<ClubServicesApiResponse>
}

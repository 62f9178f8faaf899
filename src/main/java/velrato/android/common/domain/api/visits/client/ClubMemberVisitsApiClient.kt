/*
 * Retrofit suspend client for a member's visits to a club.
 */
package velrato.android.common.domain.api.visits.client

import velrato.android.common.domain.api.visits.response.ClubMemberVisitsGetResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * getVisits returns the body type itself, not a Response, so an unsuccessful status is thrown from
 * the call as an HttpException.
 */
interface ClubMemberVisitsApiClient {
    /**
     * One page of the member's visits to the club between the two ids.
     */
    @GET("v1/club/{club_id}/member/visits")
    suspend fun getVisits(
        @Path("club_id") clubId: Long,
        @Query("from_id") fromId: Long,
        @Query("to_id") toId: Long,
        @Query("per_page") perPage: Int,
    ): ClubMemberVisitsGetResponse
}

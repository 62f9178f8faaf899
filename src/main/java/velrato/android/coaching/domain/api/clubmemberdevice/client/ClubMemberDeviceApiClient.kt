/*
 * Declares the Retrofit call that fetches a club member's ANT+ devices one page at a time.
 */
package velrato.android.coaching.domain.api.clubmemberdevice.client

import velrato.android.coaching.domain.api.clubmemberdevice.response.ClubMemberDeviceGetResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The ANT+ devices registered to club members, a page at a time (the next page is passed as query
 * parameters).
 */
interface ClubMemberDeviceApiClient {

    /**
     * club_member_id goes in the path, while limit and member_id are query parameters. Each map
     * entry is added as one more query parameter, and an empty map adds none.
     */
    @GET("v1/member/{club_member_id}/device/antplus")
    suspend fun getAntPlusDevices(
        @Path("club_member_id") clubMemberId: Long,
        @Query("limit") pageSize: Int,
        @Query("member_id") memberId: Long,
        @QueryMap queryParams: Map<String, String>,
    ): Response<ClubMemberDeviceGetResponse>
}

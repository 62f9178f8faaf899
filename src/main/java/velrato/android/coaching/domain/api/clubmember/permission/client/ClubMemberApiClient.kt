/*
 * Declares the single Retrofit call that fetches a club member's permissions.
 */
package velrato.android.coaching.domain.api.clubmember.permission.client

import velrato.android.coaching.domain.api.clubmember.permission.response.ClubMemberPermissionGetResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * What a club member is permitted to do.
 */
interface ClubMemberApiClient {

    /**
     * The club and member ids both go in the path, and the raw Response is returned for the caller
     * to check.
     */
    @GET("v1/club/{club_id}/member/{member_id}/permissions")
    suspend fun getPermissions(
        @Path("club_id") clubId: Long,
        @Path("member_id") memberId: Long,
    ): Response<ClubMemberPermissionGetResponse>
}

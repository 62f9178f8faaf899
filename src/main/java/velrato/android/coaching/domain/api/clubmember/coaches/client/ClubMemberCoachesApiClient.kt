/*
 * Declares the Retrofit calls that list, assign and unassign a club member's coaches. Each call
 * returns the raw Response for the caller to check.
 */
package velrato.android.coaching.domain.api.clubmember.coaches.client

import velrato.android.coaching.domain.api.clubmember.coaches.requestbody.ClubMemberCoachesAssignRequestBody
import velrato.android.coaching.domain.api.clubmember.coaches.response.ClubMemberCoachesGetResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The coaches assigned to a club member.
 */
interface ClubMemberCoachesApiClient {

    /**
     * Both ids go in the path; the list arrives in the typed response body.
     */
    @GET("v1/club/{club_id}/member/{member_id}/coaches")
    suspend fun getCoaches(
        @Path("club_id") clubId: Long,
        @Path("member_id") memberId: Long,
    ): Response<ClubMemberCoachesGetResponse>

    /**
     * Posts the assignment body to the same path. Response<Void> carries only the status, so
     * success must be read from the status code.
     */
    @POST("v1/club/{club_id}/member/{member_id}/coaches")
    suspend fun assignCoachToMember(
        @Path("club_id") clubId: Long,
        @Path("member_id") memberId: Long,
        @Body body: ClubMemberCoachesAssignRequestBody,
    ): Response<Void>

    /**
     * coach_member_id in the path names the coach whose assignment is removed; only the status
     * comes back.
     */
    @DELETE("v1/club/{club_id}/member/{member_id}/coaches/{coach_member_id}")
    suspend fun unassignMemberFromCoach(
        @Path("club_id") clubId: Long,
        @Path("member_id") memberId: Long,
        @Path("coach_member_id") coachMemberId: Long,
    ): Response<Void>
}

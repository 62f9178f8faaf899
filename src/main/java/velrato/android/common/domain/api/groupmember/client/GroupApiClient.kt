/*
 * Retrofit suspend client for group membership: joining or leaving a group, paging its members and
 * paging its messages. Each call returns the Retrofit Response, so the caller checks isSuccessful
 * before using the body.
 */
package velrato.android.common.domain.api.groupmember.client

import velrato.android.common.domain.api.group.requestbody.GroupJoinRequestBody
import velrato.android.common.domain.api.group.response.GroupMessageListGetResponse
import velrato.android.common.domain.api.groupmember.response.GroupMemberGetResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Group ids are Long for joinGroup but Int for the two list calls, so a Long id must be narrowed
 * for those.
 */
interface GroupApiClient {
    /**
     * Joins (join = 1) or leaves (join = 0) the group, acting in the given club.
     */
    @PUT("v0/group/{group_id}/join")
    suspend fun joinGroup(
        @Path("group_id") groupId: Long,
        @Query("act_as_club") clubId: Long,
        @Body body: GroupJoinRequestBody,
    ): Response<Void>

    /**
     * page and max_results are always sent, as both are non-null Ints.
     */
    @GET("v0/group/{group_id}/members")
    suspend fun getGroupMembers(
        @Path("group_id") groupId: Int,
        @Query("max_results") maxResults: Int,
        @Query("page") page: Int,
    ): Response<GroupMemberGetResponse>

    @GET("v0/group/{group_id}/message")
    suspend fun getGroupMessages(
        @Path("group_id") groupId: Int,
        @Query("act_as_club") currentClubId: Long,
        @Query("max_results") limit: Int,
        @Query("page") page: Int,
    ): Response<GroupMessageListGetResponse>
}

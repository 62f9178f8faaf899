/*
 * Declares suspending Retrofit calls to fetch one message and to post a message to a group or to a
 * user. Each returns the raw Response, so callers can check the status code before reading the
 * body.
 */
package velrato.android.common.domain.api.message.client

import velrato.android.common.domain.api.group.response.GroupMessageListGetResponse
import velrato.android.common.domain.api.message.requestbody.MessagePutRequestBody
import velrato.android.common.domain.api.message.respone.MessagePutResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MessageApiClient {
    /**
     * A single message comes back typed as the group message list response.
     */
    @GET("v0/message/{message_id}")
    suspend fun getMessage(
        @Path(encoded = true, value = "message_id") messageId: Int,
    ): Response<GroupMessageListGetResponse>

    /**
     * The club id goes in the act_as_club query parameter; encoded = true means path and query
     * values are inserted without further URL encoding.
     */
    @PUT("v0/group/{group_id}/message")
    suspend fun postMessageToGroup(
        @Body body: MessagePutRequestBody,
        @Path(encoded = true, value = "group_id") groupId: Int,
        @Query(encoded = true, value = "act_as_club") clubId: Long,
    ): Response<MessagePutResponse>

    @PUT("v0/user/{user_id}/message")
    suspend fun postMessageToUser(
        @Body body: MessagePutRequestBody,
        @Path(encoded = true, value = "user_id") userId: Int,
        @Query(encoded = true, value = "act_as_club") clubId: Long,
    ): Response<MessagePutResponse>
}

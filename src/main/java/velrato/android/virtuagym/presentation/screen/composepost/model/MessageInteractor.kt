/*
 * Wraps the Retrofit message API: each call builds a request body from the text and optional image
 * filename and passes it with the target id and club id. The argument order differs between the
 * two methods: clubId comes second for groups and third for users.
 */
package velrato.android.virtuagym.presentation.screen.composepost.model

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.domain.api.message.requestbody.MessagePutRequestBody
import velrato.android.common.domain.api.message.respone.MessagePutResponse
import retrofit2.Response
import javax.inject.Inject

/**
 * Posts a message, with an optional uploaded image, to a group's or a user's wall; the caller
 * checks the HTTP status of the response.
 */
class MessageInteractor @Inject constructor() {

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    suspend fun postMessageToGroup(groupId: Int, clubId: Long, messageText: String, imageFilename: String?): Response<MessagePutResponse> =
        retrofitApiClient.messageApi.postMessageToGroup(MessagePutRequestBody(messageText, imageFilename), groupId, clubId)

    suspend fun postMessageToUser(userId: Int, messageText: String, clubId: Long, imageFilename: String?): Response<MessagePutResponse> =
        retrofitApiClient.messageApi.postMessageToUser(MessagePutRequestBody(messageText, imageFilename), userId, clubId)
}

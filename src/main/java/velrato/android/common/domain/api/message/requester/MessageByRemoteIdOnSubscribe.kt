/*
 * Fetches one message by remote id when the Single is subscribed, blocking the subscribing thread
 * on the suspending call and emitting the first mapped message, or null when the body or its
 * result is missing or empty.
 */
package velrato.android.common.domain.api.message.requester

import velrato.android.common.domain.model.message.Message
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber

class MessageByRemoteIdOnSubscribe(private val requester: MessageRequester, private val remoteId: Int) :
    Single.OnSubscribe<Message?> {

    override fun call(subscriber: SingleSubscriber<in Message?>) {
        val message = runBlocking {
            val response = requester
                .retrofitApiClient.messageApi
                .getMessage(remoteId)

            val jsonModels = response.body()?.result.orEmpty()
            requester.messageMapper.toEntities(jsonModels).firstOrNull()
        }
        subscriber.onSuccess(message)
    }
}

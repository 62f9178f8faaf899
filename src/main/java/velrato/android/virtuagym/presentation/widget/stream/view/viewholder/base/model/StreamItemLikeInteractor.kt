/*
 * Sends a like or unlike for a social update, using the message requester for sticky updates and
 * the social update requester otherwise. Each method builds the request, maps its response through
 * a CallbackAction and returns a Single that runs on the IO scheduler and delivers on the Android
 * main thread, so subscribers may touch views directly.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.message.request.MessageLikeApiRequestPut
import velrato.android.common.domain.api.message.requester.MessageRequester
import velrato.android.common.domain.api.socialupdate.request.SocialUpdateLikeApiRequestPut
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.common.extensions.CallbackAction
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

class StreamItemLikeInteractor @Inject constructor() {

    @Inject
    lateinit var messageRequester: MessageRequester

    @Inject
    lateinit var socialUpdateRequester: SocialUpdateRequester

    /**
     * For sticky updates the request built first is replaced, so the returned Single comes from
     * the message requester.
     */
    fun like(socialUpdate: SocialUpdate): Single<ApiResponse> {
        val clubId = socialUpdate.clubId
        var updateRequest = socialUpdateRequester.sendRequest(SocialUpdateLikeApiRequestPut(clubId, true))
        if (socialUpdate.isSticky) {
            updateRequest = messageRequester.sendRequest(MessageLikeApiRequestPut(clubId, true))
        }
        return updateRequest.map(CallbackAction({
            socialUpdate.isLiked = false
            socialUpdate.commentCount--
        }, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Mirrors like, sending false instead of true to the same two request types and choosing
     * between them the same way.
     */
    fun unlike(socialUpdate: SocialUpdate): Single<ApiResponse> {
        val clubId = socialUpdate.clubId
        var updateRequest = socialUpdateRequester.sendRequest(SocialUpdateLikeApiRequestPut(clubId, false))
        if (socialUpdate.isSticky) {
            updateRequest = messageRequester.sendRequest(MessageLikeApiRequestPut(clubId, false))
        }
        return updateRequest.map(CallbackAction({
            socialUpdate.isLiked = true
            socialUpdate.commentCount++
        }, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}

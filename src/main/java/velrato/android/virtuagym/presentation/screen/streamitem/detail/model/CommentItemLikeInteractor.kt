/*
 * Turns a like or an unlike on a stream item comment into a CommentLikeApiRequestPut for the
 * comment's id, with the flag true or false. It sends the request through the injected
 * CommentRequester and applies the shared applySchedulers extension before returning the Single.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.model

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.comment.request.CommentLikeApiRequestPut
import velrato.android.common.domain.api.comment.requester.CommentRequester
import velrato.android.common.extensions.applySchedulers
import rx.Single
import javax.inject.Inject

/**
 * Sends a like or unlike for a comment; the result arrives on the main thread.
 */
class CommentItemLikeInteractor @Inject constructor() {

    @Inject
    lateinit var commentRequester: CommentRequester

    fun likeComment(item: StreamItemDetailCommentItem): Single<ApiResponse> =
        commentRequester.sendRequest(CommentLikeApiRequestPut(item.commentId, true)).applySchedulers()

    fun unlikeComment(item: StreamItemDetailCommentItem): Single<ApiResponse> =
        commentRequester.sendRequest(CommentLikeApiRequestPut(item.commentId, false)).applySchedulers()
}

/*
 * Carries comment-row actions from the adapter to the presenter's interactors through the
 * activity. Like and unlike subscribe to the interactor's result and store the subscription in
 * presenter.subscriptions, so a pause clears any request still running. Their error paths use
 * callback codes 4 and 3, which reload the comments and show the network-required message. Block
 * and unblock pass the comment author's id straight to blockUserInteractor and keep no
 * subscription.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.view

import androidx.camera.core.internal.SharedFunctions
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.StreamItemDetailCommentItem
import velrato.android.virtuagym.presentation.screen.streamitem.detail.presenter.StreamItemDetailCallback

class StreamItemDetailCommentListener(private val activity: StreamItemDetailActivity) : StreamItemDetailAdapter.Listener {

    override fun likeComment(item: StreamItemDetailCommentItem) {
        // The second argument is the error handler: code 4 reloads the comments and shows the
        // network message.
        val subscription = activity.presenter.commentItemLikeInteractor.likeComment(item).subscribe(
                SharedFunctions(10)::callAction,
                StreamItemDetailCallback(activity.presenter, 4)::call
        )
        // Kept with the bus subscriptions, so onPause cancels the request if the screen goes away
        // mid-request.
        activity.presenter.subscriptions.add(subscription)
    }

    override fun unlikeComment(item: StreamItemDetailCommentItem) {
        // The error path uses code 3, which has the same effect as code 4 in the like path.
        val subscription = activity.presenter.commentItemLikeInteractor.unlikeComment(item).subscribe(
                SharedFunctions(9)::callAction,
                StreamItemDetailCallback(activity.presenter, 3)::call
        )
        activity.presenter.subscriptions.add(subscription)
    }

    override fun blockUser(item: StreamItemDetailCommentItem) {
        // Acts on the comment author's id, not on the comment itself.
        activity.presenter.blockUserInteractor.blockUser(item.userId)
    }

    override fun unblockUser(item: StreamItemDetailCommentItem) {
        activity.presenter.blockUserInteractor.unblockUser(item.userId)
    }
}

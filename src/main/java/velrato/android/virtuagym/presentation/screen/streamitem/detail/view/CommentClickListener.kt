/*
 * Routes a click on a comment row or on the screen's send control to its handler, choosing the
 * handler by the `type` code given at construction. Codes 0 and 1 publish the comment author's
 * user id on `StreamItemDetailBus.sUserImageClickedObservable`. Code 2 toggles the comment's like.
 * Any other code sends the comment being written. `target` must be a comment view holder for codes
 * 0 to 2 and a `StreamItemDetailActivity` otherwise, or the cast throws a ClassCastException.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.view

import android.view.View
import velrato.android.virtuagym.presentation.screen.streamitem.detail.StreamItemDetailBus

class CommentClickListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val holder = target as StreamItemDetailCommentItemDelegateAdapter.StreamItemDetailCommentItemViewHolder
                val bus = holder.streamItemDetailBus
                val userId = holder.item.userId
                StreamItemDetailBus.sUserImageClickedObservable.onNext(userId)
            }
            1 -> {
                val holder = target as StreamItemDetailCommentItemDelegateAdapter.StreamItemDetailCommentItemViewHolder
                val bus = holder.streamItemDetailBus
                val userId = holder.item.userId
                StreamItemDetailBus.sUserImageClickedObservable.onNext(userId)
            }
            2 -> {
                val holder = target as StreamItemDetailCommentItemDelegateAdapter.StreamItemDetailCommentItemViewHolder
                if (holder.item.isLiked) {
                    holder.item.isLiked = false
                    // The guard keeps the count at zero or above: an item marked liked with a
                    // count of 0 stays at 0 instead of showing -1.
                    if (holder.item.likeCount > 0) {
                        holder.item.likeCount = holder.item.likeCount - 1
                    }
                    // The row updates at once, before the listener is told, so the user sees the
                    // change without waiting: 160 ms scale-out of the heart, then the new count.
                    holder.animateLikeOut(160)
                    holder.updateLikeCount()

                    holder.adapter.listener.unlikeComment(holder.item)
                } else {
                    holder.item.isLiked = true
                    holder.item.likeCount = holder.item.likeCount + 1
                    holder.animateLikeIn(160)
                    holder.updateLikeCount()

                    holder.adapter.listener.likeComment(holder.item)
                }
            }
            else -> {
                val activity = target as StreamItemDetailActivity
                activity.presenter.sendComment()
            }
        }
    }
}

/*
 * Builds the detail screen's multi-type adapter from every view-type delegate a StreamAdapter
 * provides, plus a comment delegate. Comment rows report like, unlike, block and unblock taps to
 * the Listener given at construction.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.view

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.StreamItemDetailCommentItem
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamAdapter

class StreamItemDetailAdapter(private val listener: Listener) : MultiViewTypeAdapter() {

    private val streamAdapter = StreamAdapter()
    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> {
        // Starts from the stream adapter's own delegate map, so stream item rows render the same
        // way here.
        val delegates = streamAdapter.getDelegateAdapters()

        // Add comment delegate.
        delegates.put(StreamItemDetailAdapterViewType.COMMENT_ITEM, StreamItemDetailCommentItemDelegateAdapter(listener))

        return delegates
    }

    /**
     * Implemented by StreamItemDetailCommentListener, which forwards each call to the presenter's
     * interactors.
     */
    interface Listener {
        fun unlikeComment(item: StreamItemDetailCommentItem)
        fun likeComment(item: StreamItemDetailCommentItem)
        fun blockUser(item: StreamItemDetailCommentItem)
        fun unblockUser(item: StreamItemDetailCommentItem)
    }
}

/*
 * Handles two kinds of events from the comment detail screen, each needing a different `target`.
 * As a popup menu listener it needs a comment view holder: report passes the comment id to
 * `ReportPresenter`, and block or unblock go through the adapter listener and then rebind the row.
 * As a swipe-to-refresh listener it needs a `StreamItemDetailActivity` and reloads the comments.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.view

import android.view.MenuItem

import androidx.appcompat.widget.PopupMenu
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import velrato.android.virtuagym.domain.reporting.ReportPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class StreamItemDetailMenuListener(private val target: Any) : PopupMenu.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val holder = target as StreamItemDetailCommentItemDelegateAdapter.StreamItemDetailCommentItemViewHolder
        when (item.itemId) {
            R.id.menu_report -> holder.reportPresenter.report(ReportPresenter.Type.COMMENT, holder.item.commentId)
            R.id.menu_block_user -> {
                holder.adapter.listener.blockUser(holder.item)
                // Rebinding makes the text, like controls and menu choices match the new block
                // state, since `bindItem` read the block flags into its menu lambda.
                holder.bindItem(holder.item)
            }
            R.id.menu_unblock_user -> {
                holder.adapter.listener.unblockUser(holder.item)
                holder.bindItem(holder.item)
            }
        }
        // Returning true marks every click as consumed, including ids not handled above.
        return true
    }

    override fun onRefresh() {
        val activity = target as StreamItemDetailActivity
        activity.presenter.reloadComments()
    }
}

/*
 * Handles the overflow menu of a stream item, with two actions: report and block user. The item is
 * first classed as a message or a social update, depending on whether it is sticky. That class is
 * then mapped to the report presenter's type. Blocking calls the interactor and then reacts
 * according to the activity that hosts the item.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view

import android.app.Activity
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import velrato.android.virtuagym.domain.reporting.ReportPresenter
import velrato.android.virtuagym.presentation.screen.profile.view.UserProfileActivity
import velrato.android.virtuagym.presentation.screen.streamitem.detail.view.StreamItemDetailActivity
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class StreamItemMenuClickListener(val viewHolder: StreamItemBaseViewHolder) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Sticky updates are reported as messages and all others as updates, the same split the
        // click listener uses for the likers screen.
        val reportType = when (viewHolder.streamItem.socialUpdate.isSticky) {
            true -> StreamItem.Type.MESSAGE
            false -> StreamItem.Type.SOCIAL_UPDATE
        }

        val presenterType = when (reportType) {
            StreamItem.Type.MESSAGE -> ReportPresenter.Type.MESSAGE
            StreamItem.Type.SOCIAL_UPDATE -> ReportPresenter.Type.UPDATE
        }

        when (item.itemId) {
            R.id.menu_report -> {
                // The report goes to the view holder's reportPresenter, using the update's clubId
                // widened to Long as the entity id.
                viewHolder.reportPresenter.report(presenterType, viewHolder.streamItem.socialUpdate.clubId.toLong())
            }
            R.id.menu_block_user -> {
                val presenter = viewHolder.presenter
                val streamItem = viewHolder.streamItem
                streamItem.socialUpdate.userId.let { userId ->
                    val context = viewHolder.itemView.context as Activity
                    // After the block request, the follow-up depends on the host activity. A
                    // detail screen closes itself, a profile screen reloads its data, and in a
                    // list the item is removed from the stream.
                    presenter.blockUserInteractor.blockUser(userId)
                    if (context is StreamItemDetailActivity) {
                        context.finish()
                    } else if (context is UserProfileActivity) {
                        context.presenter.reloadData()
                    } else {
                        viewHolder.removeStreamItem(presenter.streamItem)
                    }
                }
            }
        }

        // Returns true for every menu item, so the click counts as handled even when its id
        // matches neither branch.
        return true
    }
}

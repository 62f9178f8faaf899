/*
 * Carries the optional callbacks and a compact flag for diary-day activity rows, and creates each
 * row's view holder with itself passed in, so the holder reaches those callbacks through this
 * builder. The adapter's delegate calls createViewHolder with an already inflated row view. The
 * nested interfaces are the contracts the screen implements to receive long clicks, thumbnail
 * taps, partial swipes and item actions.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.view.View

import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityActionModeViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanMoveActivityItemViewHolder

/**
 * Every listener is nullable, and isCompact defaults to false when the caller omits it.
 */
class TrainingDetailsActivityItemViewHolderBuilder(
    val longClickListener: OnLongClickedListener?,
    val thumbnailClickListener: OnThumbnailClickedListener?,
    val dragListener: ActivityActionModeViewHolder.OnDragListener?,
    val advanceStateClickListener: OnAdvanceStateClickedListener?,
    val partialSwipeListener: OnPartialSwipeListener?,
    val isCompact: Boolean = false,
) : ActivityListItemViewHolderBuilder<ActivityDiaryDayItem>() {

    /**
     * The view holder argument is nullable, so implementations must cope with a null holder.
     */
    interface OnPartialSwipeListener {
        fun onPartialSwipe(viewHolder: CanMoveActivityItemViewHolder?, willDelete: Boolean)
    }

    interface OnLongClickedListener {
        fun onLongClicked(item: ActivityDiaryDayItem)
    }

    interface OnAdvanceStateClickedListener {
        fun onItemDeleted(item: ActivityDiaryDayItem)
        fun onItemCopied(item: ActivityDiaryDayItem)
        fun onItemEdited(item: ActivityDiaryDayItem)
        fun onItemShared(item: ActivityDiaryDayItem)
        fun onStateChanged(item: ActivityDiaryDayItem, state: Int)
        fun onProgressChanged(item: ActivityDiaryDayItem, progress: Int)
        fun onItemSelected(item: ActivityDiaryDayItem)
    }

    interface OnThumbnailClickedListener {
        fun onThumbnailClicked(item: ActivityDiaryDayItem)
    }

    /**
     * Hands over the builder itself rather than single listeners, so the holder can read any of
     * them and isCompact.
     */
    override fun createViewHolder(view: View): ActivityListItemViewHolderBuilder.IActivityListItemViewHolder {
        return TrainingDetailsActivityItemViewHolder(view, this)
    }
}

/*
 * Handles long clicks on diary list items. longClickType selects the branch: 0 casts the holder to
 * the single-activity item holder, and any other value casts it to the linked-activities holder.
 * The returned Boolean tells Android whether the long click was consumed.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.view.View
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanMoveActivityItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.TrainingDetailsLinkedActivitiesItemViewHolder

/**
 * A long click listener that forwards the click to the currently used
 * ItemViewHolder for further processing
 */
class TrainingDetailsLongClickListener(
        val longClickViewHolder: CanMoveActivityItemViewHolder,
        val longClickType: Int
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        when (longClickType) {
            0 -> {
                longClickViewHolder as TrainingDetailsActivityItemViewHolder
                longClickViewHolder.longClickListener?.onLongClicked(longClickViewHolder.item)
                // The long click counts as consumed even when no listener is set.
                return true
            }
            else -> {
                longClickViewHolder as TrainingDetailsLinkedActivitiesItemViewHolder
                // Linked items react only in DEFAULT action mode; in any other mode false is
                // returned and the long click is not consumed.
                return if (longClickViewHolder.item.actionMode == ActivityDiaryDayItem.ActionMode.DEFAULT) {
                    // This listener is called without a null check.
                    longClickViewHolder.listeners.longClickedListener.onLongClicked(longClickViewHolder.item)
                    true
                } else {
                    false
                }
            }
        }
    }
}

/*
 * Registered on the nested rows of a linked group. It reads holder.item and longClickedListener at
 * press time, so a holder that is rebound reports its new group.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolderBuilder

/**
 * Long-pressing any nested row reports the whole group, and the row that was pressed is ignored.
 */
class LinkedActivitiesLongClickForwarder(
    val holder: TrainingDetailsLinkedActivitiesItemViewHolder
) : TrainingDetailsActivityItemViewHolderBuilder.OnLongClickedListener {
    override fun onLongClicked(item: ActivityDiaryDayItem) {
        // The group item, not the nested row, reaches the listener.
        holder.listeners.longClickedListener.onLongClicked(holder.item)
    }
}

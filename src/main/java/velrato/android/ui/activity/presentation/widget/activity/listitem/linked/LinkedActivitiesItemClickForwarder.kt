/*
 * A click listener for the nested rows of a linked-activities group. It reads holder.item and
 * holder.listeners at click time, so a click always goes to the group currently bound to the
 * holder.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder

/**
 * Maps a click on a nested row to a click on the group together with that row's position.
 */
class LinkedActivitiesItemClickForwarder(
    val holder: TrainingDetailsLinkedActivitiesItemViewHolder
) : ActivityListItemViewHolderBuilder.OnItemClickedListener<ActivityDiaryDayItem> {
    /**
     * indexOf uses equals, so if equal rows appear twice, the first one's position is reported.
     */
    override fun onItemClicked(item: ActivityDiaryDayItem) {
        // indexOf gives -1 if the clicked item is not in this group.
        holder.listeners.itemClickedListener.onItemClicked(holder.item, holder.item.linkedActivities.indexOf(item))
    }
}

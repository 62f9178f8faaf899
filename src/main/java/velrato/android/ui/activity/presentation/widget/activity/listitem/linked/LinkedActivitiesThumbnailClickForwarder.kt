/*
 * Forwards thumbnail clicks from the nested rows of a linked group to the group's listener.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolderBuilder

class LinkedActivitiesThumbnailClickForwarder(
    val holder: TrainingDetailsLinkedActivitiesItemViewHolder
) : TrainingDetailsActivityItemViewHolderBuilder.OnThumbnailClickedListener {
    /**
     * Forwards the group together with the clicked row's done state, but not the row itself.
     */
    override fun onThumbnailClicked(item: ActivityDiaryDayItem) {
        // isDone comes from the clicked row, and holder.item from the group bound to the holder at
        // click time.
        holder.listeners.thumbnailClickedListener.onThumbnailClicked(holder.item, item.isDone)
    }
}

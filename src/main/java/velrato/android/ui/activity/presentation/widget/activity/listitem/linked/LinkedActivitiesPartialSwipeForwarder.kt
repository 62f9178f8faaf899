/*
 * Forwards partial-swipe events from the nested rows to the group's listener, passing the group
 * holder in place of the nested row's holder.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolderBuilder

class LinkedActivitiesPartialSwipeForwarder(
    val holder: TrainingDetailsLinkedActivitiesItemViewHolder
) : TrainingDetailsActivityItemViewHolderBuilder.OnPartialSwipeListener {
    /**
     * The parameter is ignored, and the swipe state is stored on this group's holder before the
     * listener is told.
     */
    override fun onPartialSwipe(holder: CanMoveActivityItemViewHolder?, partiallySwiped: Boolean) {
        // The value is stored first, so a listener that reads partiallySwiped on the holder sees
        // the new value.
        this.holder.partiallySwiped = partiallySwiped
        this.holder.listeners.partialSwipeListener.onPartialSwipe(this.holder, partiallySwiped)
    }
}

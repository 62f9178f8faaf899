/*
 * Bundles the callbacks a linked-activities row in the diary day list uses: checkbox change,
 * optional drag, item click, long click, thumbnail click and partial swipe. Each constructor
 * listener is stored unchanged in a public val, so a view holder can take every callback from one
 * object. The two nested interfaces carry the InnerItem and Item type parameters, but their
 * methods receive a LinkedActivitiesDiaryDayListItem rather than Item.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityActionModeViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanSelectLinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem

/**
 * InnerItem is the linkable row type inside a group and Item is the group type, declared with out
 * variance so that a group of a subtype of InnerItem also fits.
 */
class ActivityDiaryDayLinkedActivitiesListeners<InnerItem: LinkableActivityListItem, Item: LinkedActivitiesListItem<out InnerItem>>(
    val checkBoxChangedListener: CanSelectLinkedActivitiesItemViewHolder.OnCheckBoxChangedListener<InnerItem, Item>,
    val dragListener: ActivityActionModeViewHolder.OnDragListener?,
    innerOnItemClickedListener: LinkedActivitiesItemViewHolder.OnItemClickedListener<InnerItem, Item>,
    innerOnItemLongClickedListener: ActivityDiaryDayLinkedActivitiesListeners.OnLongClickedListener<InnerItem, Item>,
    innerOnItemThumbnailClickedListener: ActivityDiaryDayLinkedActivitiesListeners.OnThumbnailClickedListener<InnerItem, Item>,
    innerOnItemPartialSwipeListener: TrainingDetailsActivityItemViewHolderBuilder.OnPartialSwipeListener
) {
    /**
     * Each of these four is the matching constructor argument, stored as is.
     */
    val itemClickedListener: LinkedActivitiesItemViewHolder.OnItemClickedListener<InnerItem, Item> = innerOnItemClickedListener
    val longClickedListener: ActivityDiaryDayLinkedActivitiesListeners.OnLongClickedListener<InnerItem, Item> = innerOnItemLongClickedListener
    val thumbnailClickedListener: ActivityDiaryDayLinkedActivitiesListeners.OnThumbnailClickedListener<InnerItem, Item> = innerOnItemThumbnailClickedListener
    val partialSwipeListener: TrainingDetailsActivityItemViewHolderBuilder.OnPartialSwipeListener = innerOnItemPartialSwipeListener

    interface OnLongClickedListener<InnerItem: LinkableActivityListItem, Item: LinkedActivitiesListItem<out InnerItem>> {
        fun onLongClicked(item: LinkedActivitiesDiaryDayListItem)
    }

    interface OnThumbnailClickedListener<InnerItem: LinkableActivityListItem, Item: LinkedActivitiesListItem<out InnerItem>> {
        /**
         * The checked state is passed along with the item, so the receiver does not have to read
         * it from the view.
         */
        fun onThumbnailClicked(item: LinkedActivitiesDiaryDayListItem, isChecked: Boolean)
    }
}

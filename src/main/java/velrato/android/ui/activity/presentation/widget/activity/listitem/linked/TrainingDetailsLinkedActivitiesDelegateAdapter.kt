/*
 * Binds a container of linked activities into one row that hosts its own nested RecyclerView.
 * onCreateViewHolder inflates the row and gives the view holder a selection delegate built on the
 * same view. onBindViewHolder pushes the container's action mode and collapsed flag down to every
 * child, sets up the action-mode views when the container is expanded, and builds the nested
 * TrainingDetailsAdapter once per holder. It then replaces the nested adapter's items on every
 * bind. Click, long-click, thumbnail and partial-swipe events from the nested rows pass through
 * forwarder objects that wrap the outer view holder.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.ActivityDiaryDayLinkedActivitiesListeners
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolderBuilder
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityDiaryDayItemAnimator
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class TrainingDetailsLinkedActivitiesDelegateAdapter(
    val viewHolderBuilder: TrainingDetailsActivityItemViewHolderBuilder,
    val listeners: ActivityDiaryDayLinkedActivitiesListeners<ActivityDiaryDayItem, LinkedActivitiesDiaryDayListItem>
) : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = parent.inflate(R.layout.view_holder_training_details_linked_list_item, false)
        // The delegate gets the same itemView as the holder and reports checkbox changes to the
        // checkBoxChangedListener from listeners.
        val selectionDelegate = CanSelectLinkedActivitiesItemViewHolder(itemView, listeners.checkBoxChangedListener)
        return TrainingDetailsLinkedActivitiesItemViewHolder(itemView, viewHolderBuilder, listeners, selectionDelegate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val viewHolder = holder as TrainingDetailsLinkedActivitiesItemViewHolder
        item as LinkedActivitiesDiaryDayListItem

        // The holder's item is set first because the later steps, including the action-mode check,
        // read viewHolder.item rather than the local item.
        viewHolder.item = item
        for (activityItem in item.linkedActivities) {
            // Children inherit the container's action mode, and isSelected mirrors isCollapsed, so
            // a collapsed container marks each of its children as selected.
            activityItem.actionMode = item.actionMode
            activityItem.isSelected = item.isCollapsed
        }
        viewHolder.partiallySwiped = !viewHolder.hasExpandableItems()

        // A collapsed container skips this block, so its checkbox, action container and related
        // views keep whatever state an earlier bind left them in.
        if (!item.isCollapsed) {
            viewHolder.disableAddTransition()
            viewHolder.selectionDelegate.let {
                it.linkedItem = item
                it.updateCheckBox()
            }

            // Any mode other than DEFAULT shows the action container. DEFAULT hides the container,
            // the checkbox, the drag handle and the overlay.
            if (viewHolder.item.actionMode != ActivityDiaryDayItem.ActionMode.DEFAULT) {
                viewHolder.updateActionModeViews()
                viewHolder.itemView.findViewById<FrameLayout>(R.id.action_container).visible()
            } else {
                viewHolder.itemView.findViewById<FrameLayout>(R.id.action_container).gone()
                viewHolder.itemView.findViewById<BrandAwareCheckBox>(R.id.linked_activities_checkbox).gone()
                viewHolder.itemView.findViewById<ImageView>(R.id.linked_activities_drag_handler).gone()
                viewHolder.itemView.findViewById<View>(R.id.linked_activities_action_mode_overlay).gone()
            }
        }

        // A recycled holder keeps its nested adapter, so the layout manager, animator, decoration
        // and adapter are set up only once per holder. Without this check, every bind would add
        // another spacing decoration.
        if (viewHolder.itemView.findViewById<RecyclerView>(R.id.list).adapter == null) {
            viewHolder.itemView.findViewById<RecyclerView>(R.id.list).apply {
                layoutManager = LinearLayoutManager(viewHolder.itemView.context)
                itemAnimator = ActivityDiaryDayItemAnimator()
            }
            val thumbnailClickedListener =
                LinkedActivitiesThumbnailClickForwarder(viewHolder)
            val itemClickListener =
                LinkedActivitiesItemClickForwarder(viewHolder)
            val longClickedListener =
                LinkedActivitiesLongClickForwarder(viewHolder)
            val partiallySwipedListener =
                LinkedActivitiesPartialSwipeForwarder(viewHolder)
            // The advance-state listener is reused from the outer builder. isCompact is read from
            // hasExpandableItems only here, at creation, and is not recomputed on later binds.
            viewHolder.adapter = TrainingDetailsAdapter(
                TrainingDetailsActivityItemViewHolderBuilder(
                    longClickedListener,
                    thumbnailClickedListener,
                    null,
                    advanceStateClickListener = viewHolder.viewHolderBuilder.advanceStateClickListener,
                    partialSwipeListener = partiallySwipedListener,
                    isCompact = viewHolder.hasExpandableItems()
                ).apply {
                    this.onItemClickedListener = itemClickListener
                },
                listeners,
                null
            )
            // The spacing passed in is the negative of R.dimen.content_spacing, so a value of 16
            // px becomes -16.
            val spaceDecoration =
                VerticalSpaceItemDecoration(
                    -viewHolder.itemView.resources.getDimensionPixelSize(R.dimen.content_spacing),
                    false
                )
            viewHolder.itemView.findViewById<RecyclerView>(R.id.list).addItemDecoration(spaceDecoration)
            viewHolder.itemView.findViewById<RecyclerView>(R.id.list).adapter = viewHolder.adapter
        }

        // Every bind replaces the nested items with a fresh mutable copy of the children and then
        // refreshes the whole list. The !! relies on the adapter created above on the first bind.
        viewHolder.adapter!!.items = viewHolder.item.linkedActivities.toMutableList()
        viewHolder.adapter!!.notifyDataSetChanged()
    }
}

/*
 * Creates and binds linked-activities rows in the workout editor list. Each row uses one inflated
 * layout that is shared with a checkbox-selection helper, so the item-click and checkbox listeners
 * passed in at construction reach every row.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanSelectLinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesItemViewHolder
import velrato.android.virtuagym.presentation.screen.workout.editor.model.LinkedActivitiesWorkoutEditorListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivityItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class WorkoutEditorLinkedActivitiesDelegateAdapter(
    onItemClickedListener: LinkedActivitiesItemViewHolder.OnItemClickedListener<WorkoutEditorActivityItem, LinkedActivitiesWorkoutEditorListItem>,
    onCheckBoxChangedListener: CanSelectLinkedActivitiesItemViewHolder.OnCheckBoxChangedListener<WorkoutEditorActivityItem, LinkedActivitiesWorkoutEditorListItem>
) :
    ViewTypeDelegateAdapter {
    private val itemClickListener = onItemClickedListener
    private val checkBoxChangedListener = onCheckBoxChangedListener

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_linked_activities_item, false)
        // The same view is given to the selection helper and to the row holder, so both work on
        // the same checkbox and row views.
        val canSelectHolder = CanSelectLinkedActivitiesItemViewHolder<WorkoutEditorActivityItem, LinkedActivitiesWorkoutEditorListItem>(view, checkBoxChangedListener)
        return WorkoutEditorLinkedActivitiesItemViewHolder(view, itemClickListener, canSelectHolder)
    }

    /**
     * The holder and the item are cast to their workout-editor types. A different holder or item
     * routed here throws ClassCastException, so the caller must send only this view type to this
     * delegate.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as WorkoutEditorLinkedActivitiesItemViewHolder
        holder.bind(item as LinkedActivitiesWorkoutEditorListItem)
    }
}

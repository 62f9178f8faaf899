/*
 * A linked-activities row in the workout editor that is also a selectable view holder. It passes
 * the selection helper to the base class and keeps its own reference to it, so a selection change
 * can update the row's checkbox without rebinding the whole row.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.view.View
import velrato.android.common.presentation.widget.recyclerview.selectable.SelectableViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanSelectLinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesItemViewHolder
import velrato.android.virtuagym.presentation.screen.workout.editor.model.LinkedActivitiesWorkoutEditorListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivityItem

class WorkoutEditorLinkedActivitiesItemViewHolder(
    view: View,
    onItemClickedListener: LinkedActivitiesItemViewHolder.OnItemClickedListener<WorkoutEditorActivityItem, LinkedActivitiesWorkoutEditorListItem>,
    selectionHolder: CanSelectLinkedActivitiesItemViewHolder<WorkoutEditorActivityItem, LinkedActivitiesWorkoutEditorListItem>,
) :
    LinkedActivitiesItemViewHolder<WorkoutEditorActivityItem, LinkedActivitiesWorkoutEditorListItem>(view, onItemClickedListener, selectionHolder),
    SelectableViewHolder {
    /**
     * The holder kept with its exact type so updateCheckBox can be called.
     */
    private val canSelectHolder = selectionHolder as CanSelectLinkedActivitiesItemViewHolder<WorkoutEditorActivityItem, LinkedActivitiesWorkoutEditorListItem>

    /**
     * Code that holds this row as a SelectableViewHolder reaches this method. Only the checkbox is
     * updated, and the rest of the row keeps its bound content.
     */
    override fun refreshSelection() {
        canSelectHolder.updateCheckBox()
    }
}

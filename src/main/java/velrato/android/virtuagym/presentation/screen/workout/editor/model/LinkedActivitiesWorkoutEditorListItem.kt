/*
 * Wraps a run of linked editor activity items as one list entry. It takes its order index from the
 * first wrapped item and keeps its own selection flag.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.common.presentation.selection.Selectable
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem

class LinkedActivitiesWorkoutEditorListItem(list: ArrayList<WorkoutEditorActivityItem>) : LinkedActivitiesListItem<WorkoutEditorActivityItem>(list), WorkoutEditorActivityListItem, Selectable {

    /**
     * This flag belongs to the wrapper only; selecting it does not change the selection of the
     * wrapped items.
     */
    private var selected: Boolean = false

    override fun getOrderIndex(): Int {
        // An empty list throws IndexOutOfBoundsException here.
        return linkedActivities[0].orderIndex
    }

    override fun isSelected(): Boolean {
        return selected
    }

    override fun select() {
        selected = true
    }

    override fun deselect() {
        selected = false
    }
}

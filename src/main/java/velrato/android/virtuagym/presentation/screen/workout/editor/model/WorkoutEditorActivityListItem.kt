package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.common.presentation.adapter.ListItem

/**
 * An activity row of the workout editor's day list, the kind of row that can be selected in the
 * modify mode.
 */
interface WorkoutEditorActivityListItem : ListItem {
    // The position of the row within its day.
    fun getOrderIndex(): Int
}

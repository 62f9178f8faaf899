package velrato.android.virtuagym.presentation.screen.workout.editor.view

import velrato.android.common.presentation.adapter.ListItem

/**
 * (Workout Editor)
 * List item that will show a day of the workout editor activity.
 */
class WorkoutEditorDayListItem(
    // The ID of the day we're representing.
    val dayId: Int,

    // The number that represents the day.
    var dayNumber: Int,
    // Whether or not the day is currently selected.
    var selected: Boolean):ListItem {

    /**
     * Built from dayNumber, not dayId, so two days with the same number share an id. Day 3 gives
     * Long.MIN_VALUE + 3.
     */
    override val uniqueId: Long get() {
        return Long.MIN_VALUE + dayNumber
    }

    override val viewType: Int get() {
        return WorkoutEditorDayViewType.DAY_ITEM
    }
}

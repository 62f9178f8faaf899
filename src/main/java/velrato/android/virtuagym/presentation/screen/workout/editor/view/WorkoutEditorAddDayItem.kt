package velrato.android.virtuagym.presentation.screen.workout.editor.view

import velrato.android.common.presentation.adapter.ListItem

/**
 * (Workout Editor)
 * List item that will handle the "add day" item in the workout editor activity.
 */
class WorkoutEditorAddDayItem : ListItem {

    /**
     * Day ids start at Long.MIN_VALUE, so this stays far from them.
     */
    override val uniqueId: Long get() {
        // The highest possible id, so it never clashes with a day item's id.
        return Long.MAX_VALUE;
    }

    override val viewType: Int get() {
        return WorkoutEditorDayViewType.ADD_DAY_ITEM
    }
}

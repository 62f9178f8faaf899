package velrato.android.virtuagym.presentation.screen.workout.editor.view

/**
 * (Workout Editor)
 * Holds the view types of the editor.
 */
object WorkoutEditorDayViewType {

    // Whenever we have a day to show.
    const val DAY_ITEM: Int = 0;
    // Used for the item that lets the user add a new day.
    const val ADD_DAY_ITEM: Int = DAY_ITEM + 1;
}

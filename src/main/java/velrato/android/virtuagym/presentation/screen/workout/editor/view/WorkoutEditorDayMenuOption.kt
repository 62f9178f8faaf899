/*
 * Lists the actions offered for a day, each carrying the string resource used as its label.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * (Workout Editor)
 */
enum class WorkoutEditorDayMenuOption(val nameResId: Int) {
    DUPLICATE_DAY(R.string.workout_editor_duplicate_day),
    DELETE_DAY(R.string.workout_editor_delete_day);
}

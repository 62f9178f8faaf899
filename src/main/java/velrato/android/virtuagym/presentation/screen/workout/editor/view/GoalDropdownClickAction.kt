/*
 * Click handler for the Goal dropdown, passed wherever a (View) -> Unit is taken; it ignores the
 * view and calls the presenter.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.view.View

/**
 * (Workout Editor)
 * Listens to taps on the Goal dropdown option.
 */
internal class GoalDropdownClickAction(val activity: WorkoutEditorActivity) : (View) -> Unit {
    /**
     * Only forwards the tap; the presenter decides what the Goal dropdown shows.
     */
    override fun invoke(view: View) {
        activity.presenter.onGoalDropdownClicked()
    }
}

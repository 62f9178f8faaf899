/*
 * Click handler for the Level dropdown, passed wherever a (View) -> Unit is taken; it ignores the
 * view and calls the presenter.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.view.View

/**
 * (Workout Editor)
 * Listens to taps on the Level dropdown option.
 */
internal class LevelDropdownClickAction(val activity: WorkoutEditorActivity) : (View) -> Unit {
    /**
     * Only forwards the tap; the presenter decides what the Level dropdown shows.
     */
    override fun invoke(view: View) {
        activity.presenter.onLevelDropdownClicked()
    }
}

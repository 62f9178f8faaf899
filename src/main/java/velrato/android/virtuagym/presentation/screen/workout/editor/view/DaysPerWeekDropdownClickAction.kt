/*
 * Click handler for the Days Per Week dropdown, usable as a plain (View) -> Unit; the tapped view
 * is ignored and the presenter reacts instead.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.view.View

/**
 * (Workout Editor)
 * Listens to taps on the Days Per Week dropdown option.
 */
internal class DaysPerWeekDropdownClickAction(val activity: WorkoutEditorActivity) : (View) -> Unit {
    /**
     * Only forwards the tap; the presenter decides what the Days Per Week dropdown shows.
     */
    override fun invoke(view: View) {
        activity.presenter.onDaysPerWeekDropdownClicked()
    }
}

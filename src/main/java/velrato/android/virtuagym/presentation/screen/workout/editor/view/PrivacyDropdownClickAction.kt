/*
 * Click handler for the Privacy dropdown, passed wherever a (View) -> Unit is taken; it ignores
 * the view and calls the presenter.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.view.View

/**
 * (Workout Editor)
 * Listens to taps on the Privacy dropdown option.
 */
internal class PrivacyDropdownClickAction(val activity: WorkoutEditorActivity) : (View) -> Unit {
    /**
     * Only forwards the tap; the presenter decides what the Privacy dropdown shows.
     */
    override fun invoke(view: View) {
        activity.presenter.onPrivacyDropdownClicked()
    }
}

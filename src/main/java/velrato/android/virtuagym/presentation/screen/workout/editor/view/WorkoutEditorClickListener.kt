/*
 * Routes a click to the activity's presenter: action 0 opens the days menu, and any other action
 * value starts adding an activity.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.view.View

class WorkoutEditorClickListener(private val activity: WorkoutEditorActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> activity.presenter.handleDaysMenu()
            else -> activity.presenter.onAddActivityClicked()
        }
    }
}

/*
 * Handles a pro click on the workout completed view by asking the activity's navigator to open the
 * pro screen, passing null.
 */
package velrato.android.virtuagym.presentation.screen.training.summary.view

import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView

/** The pro overlays of the summary cards open the pro screen. */
internal class WorkoutCompletedProClickListener(private val activity: TrainingSummaryActivity) : WorkoutCompletedView.Listener {
    override fun onProClicked() {
        activity.navigator.openProScreen(null)
    }
}

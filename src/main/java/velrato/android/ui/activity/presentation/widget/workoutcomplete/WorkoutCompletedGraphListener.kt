/*
 * Forwards the speed-elevation graph's events to WorkoutCompletedView: pro-overlay clicks go to
 * the view's listener, and highlighting toggles scrollingBlocked.
 */
package velrato.android.ui.activity.presentation.widget.workoutcomplete

import velrato.android.ui.activity.presentation.widget.speedelevationgraph.SpeedElevationGraphView

/**
 * view.listener is read at each click, so a null listener makes the click do nothing.
 */
public class WorkoutCompletedGraphListener(private val view: WorkoutCompletedView) : SpeedElevationGraphView.Listener {
    public override fun onProOverlayClicked() {
        // Pro clicks on the graph go to the same listener as the pace split overlay.
        view.listener?.onProClicked()
    }

    /**
     * Blocks scrolling while user is currently highlighting the graph view.
     */
    public override fun onHighlightStarted() {
        view.scrollingBlocked = true
    }

    /**
     * This must follow every onHighlightStarted; otherwise the screen stays unable to scroll.
     */
    public override fun onHighlightEnded() {
        view.scrollingBlocked = false
    }
}

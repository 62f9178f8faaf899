/*
 * Connects the background slider to the training summary activity. Starting a drag sets
 * scrollingBlocked on the workout completed view and settling clears it, while a selected index
 * chooses the background through the presenter's BackgroundOption values.
 */
package velrato.android.virtuagym.presentation.screen.training.summary.view

import velrato.android.common.presentation.widget.slider.SliderView
import velrato.android.ui.activity.presentation.screen.training.summary.presenter.TrainingSummaryPresenter
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The background slider: the screen does not scroll while the slider is dragged, and the chosen
 * option shows the map or the image behind the shared summary.
 */
internal class BackgroundSliderListener(private val activity: TrainingSummaryActivity) : SliderView.Listener {
    override fun onDragStarted() {
        activity.findViewById<WorkoutCompletedView>(R.id.workout_complete_view).scrollingBlocked = true
    }

    override fun onDragSettled() {
        activity.findViewById<WorkoutCompletedView>(R.id.workout_complete_view).scrollingBlocked = false
    }

    override fun onOptionSelected(index: Int) {
        // The index is a position in BackgroundOption.values(), so the slider's options must
        // follow the enum's declaration order. Any option other than MAP selects the image
        // background, and an index outside the enum throws.
        if (TrainingSummaryPresenter.BackgroundOption.values()[index] == TrainingSummaryPresenter.BackgroundOption.MAP) {
            activity.showMapBackground()
        } else {
            activity.showImageBackground()
        }
    }
}

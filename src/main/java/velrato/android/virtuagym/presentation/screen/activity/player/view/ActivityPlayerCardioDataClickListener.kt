/*
 * Listener for the cardio data view on a player page. Each of the four field clicks (rest,
 * duration, distance, speed) asks the fragment's presenter to open the input field of the same
 * type.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter.InputFieldType

/**
 * Maps each cardio field click to opening the matching input field. None of these clicks passes a
 * position.
 */
class ActivityPlayerCardioDataClickListener(
    private val fragment: ActivityPlayerPageFragment
) : CardioDataCollectionView.Listener {

    override fun onRestClicked() {
        // The presenter is read from the fragment on each click, so it must be set before clicks
        // arrive.
        fragment.presenter.showInputField(InputFieldType.REST)
    }

    override fun onDurationClicked() {
        fragment.presenter.showInputField(InputFieldType.DURATION)
    }

    override fun onDistanceClicked() {
        fragment.presenter.showInputField(InputFieldType.DISTANCE)
    }

    override fun onSpeedClicked() {
        fragment.presenter.showInputField(InputFieldType.SPEED)
    }
}

/*
 * Forwards each cardio collection change to the detail activity's presenter as an update of the
 * matching input field (rest, duration, distance or speed), without a position, unlike
 * StrengthSetListener, whose callbacks carry one.
 */
package velrato.android.virtuagym.presentation.screen.activity.detail.view

import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter.InputFieldType

internal class CardioDataListener(private val activity: ActivityDetailActivity) : CardioDataCollectionView.Listener {
    override fun onRestChanged() {
        activity.presenter.updateInputField(InputFieldType.REST)
    }

    override fun onDurationChanged() {
        activity.presenter.updateInputField(InputFieldType.DURATION)
    }

    override fun onDistanceChanged() {
        activity.presenter.updateInputField(InputFieldType.DISTANCE)
    }

    override fun onSpeedChanged() {
        activity.presenter.updateInputField(InputFieldType.SPEED)
    }
}

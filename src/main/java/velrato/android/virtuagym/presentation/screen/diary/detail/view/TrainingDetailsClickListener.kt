/*
 * Sends a view click to the activity's presenter: action 0 finishes the training, and any other
 * value opens the training summary with TRAINING_DETAILS as the analytics screen.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

import android.view.View
import velrato.android.common.data.analytics.AnalyticsScreen

class TrainingDetailsClickListener(
        private val activity: TrainingDetailsActivity,
        private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.presenter.onFinishTrainingClicked()
            else -> activity.presenter.openTrainingSummary(true, AnalyticsScreen.TRAINING_DETAILS)
        }
    }
}

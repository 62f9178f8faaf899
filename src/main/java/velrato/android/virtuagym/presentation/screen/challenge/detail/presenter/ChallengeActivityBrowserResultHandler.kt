/*
 * Handles the result of the activity browser opened from a challenge. The helper turns the request
 * code and intent into the picked day and activities. For a future day the handler opens that
 * training day with a count of 0 and then the single-day details; otherwise it opens the day with
 * the number of added activities.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.presenter

import android.content.Intent
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the request code and the possibly null intent from the result callback until the block
 * runs in a coroutine.
 */
internal class ChallengeActivityBrowserResultHandler(
    private val presenter: ChallengeDetailPresenter,
    private val requestCode: Int,
    private val data: Intent?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Returns early with no navigation when the helper yields no result.
        val resultData = presenter.activityBrowserResultSimpleHelper.onActivityResult(requestCode, data, Timestamp.Factory.now()) ?: return
        // For example, two activities added for today open the training day with a count of 2.
        val addedActivities = resultData.activities.size
        val hasCoaching = presenter.userDetails.hasCoachingFeatures
        val date = resultData.day
        // Coaching users get an added-activities notice; others are sent to the training day.
        if (hasCoaching) {
            // For a future day, the count shown is 0 and the single-day view opens.
            if (date.isInFuture) {
                // openTrainingDay is called before openTrainingDetails, so the details screen is
                // opened second.
                presenter.navigator.openTrainingDay(date, false, 0)
                presenter.navigator.openTrainingDetails(date, TrainingDetailsPresenter.DisplayState.SINGLE, null)
            } else {
                presenter.navigator.openTrainingDay(date, false, addedActivities)
            }
        } else {
            // For a future day, the training day is opened without a count, followed by the
            // single-day view.
            if (date.isInFuture) {
                presenter.navigator.openTrainingDay(date, false, 0)
                presenter.navigator.openTrainingDetails(date, TrainingDetailsPresenter.DisplayState.SINGLE, null)
            } else {
                // For today or a past day, the number of added activities is passed along.
                presenter.navigator.openTrainingDay(date, false, addedActivities)
            }
        }
    }
}

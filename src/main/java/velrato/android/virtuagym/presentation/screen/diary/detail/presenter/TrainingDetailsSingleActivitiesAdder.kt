/*
 * Saves browser-selected activities on the shown day as standalone activities for the current
 * user, then tells the presenter how many were saved. Unlike the plan variant, it refreshes no ids
 * and asks nothing about future days.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import kotlinx.coroutines.CoroutineScope

/**
 * Adds browser-selected activities to the day as single activities, outside any plan.
 */
internal class TrainingDetailsSingleActivitiesAdder(
    private val presenter: TrainingDetailsPresenter,
    private val selection: ActivityBrowserResult.Selection
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Saved for the current user only, as a one-element weight list.
        val addedActivities = presenter.multipleSaveInteractor.saveAsNewActivitiesOnDayForUsers(listOf(presenter.userDetails.userWeight), selection.selectedActivities, presenter.view.day, presenter.trainingSessionId)
        // The count is the size of the returned list, so an empty result reports zero added.
        presenter.onActivitiesAdded(addedActivities.size)
    }
}

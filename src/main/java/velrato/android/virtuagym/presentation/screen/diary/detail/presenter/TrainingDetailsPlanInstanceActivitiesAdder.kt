/*
 * Saves a selection of activities from the activity browser into the plan instance shown on the
 * day. It then reports how many were saved and offers to add them to future plan days. The steps
 * run in a fixed order: refresh the ids, save, report the count, then prompt.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import kotlinx.coroutines.CoroutineScope

/**
 * Adds a batch of browser-selected activities to the plan instance shown for the day.
 */
internal class TrainingDetailsPlanInstanceActivitiesAdder(
    private val presenter: TrainingDetailsPresenter,
    private val selection: ActivityBrowserResult.Selection
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Plan instance ids must be current before saving, since the save reads them from the view
        // right after.
        presenter.refreshPlanInstanceIdsIfNeeded()

        // The count passed on is the number actually saved, which may differ from the selection
        // size.
        val addedActivities = presenter.multipleSaveInteractor.saveAsNewActivitiesForPlanInstance(selection.selectedActivities, presenter.view.planInstanceIds, presenter.view.planDay, presenter.view.day, presenter.trainingSessionId)
        presenter.onActivitiesAdded(addedActivities.size)
        // The activities that were actually saved are offered for future plan days, not the
        // original selection.
        presenter.askToAddActivitiesToFuturePlanDays(addedActivities)
    }
}

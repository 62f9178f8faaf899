/*
 * Saves one edited activity into the plan instance shown for the day, using the user's weight. It
 * then counts the activity as added and offers it for future plan days.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import kotlinx.coroutines.CoroutineScope

/**
 * activityEditableData holds the values entered for the single activity to be saved.
 */
internal class TrainingDetailsPlanInstanceActivityAdder(
    private val presenter: TrainingDetailsPresenter,
    private val activityEditableData: ActivityEditableData
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is not used, and the steps run in order: refresh, save, count, prompt.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.refreshPlanInstanceIdsIfNeeded()

        // Refresh first so the save targets the current plan instance ids.
        val addedActivity = presenter.editableDataSaveInteractor.saveAsNewActivityForPlanInstance(presenter.view.planInstanceIds, presenter.view.planDay, activityEditableData, presenter.view.day, presenter.userDetails.userWeight, presenter.trainingSessionId)
        // Exactly one activity is saved here, so the count is fixed at 1.
        presenter.onActivitiesAdded(1)
        // Wrapped in a list to reuse the batch prompt for future plan days.
        presenter.askToAddActivitiesToFuturePlanDays(listOf(addedActivity))
    }
}

/*
 * Saves one edited activity on the shown day for the current user, with their weight and the
 * presenter's training session id, then reports one added activity.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import kotlinx.coroutines.CoroutineScope

/**
 * Only the presenter and the data to save are held here; every other input is read from the
 * presenter when invoke runs.
 */
internal class TrainingDetailsSingleActivityAdder(
    private val presenter: TrainingDetailsPresenter,
    private val activityEditableData: ActivityEditableData
) : suspend (CoroutineScope) -> Unit {

    /**
     * Counts one added activity regardless of what the save returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // No plan instance is involved, so no id refresh or future-day prompt follows.
        presenter.editableDataSaveInteractor.saveAsNewActivityOnDay(activityEditableData, presenter.view.day, presenter.userDetails.userWeight, presenter.trainingSessionId)
        presenter.onActivitiesAdded(1)
    }
}

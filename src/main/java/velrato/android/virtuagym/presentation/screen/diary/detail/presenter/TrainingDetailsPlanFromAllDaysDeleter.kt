/*
 * Deletes the shown workout's plan instance together with its activities, then resets the
 * presenter. It runs as a suspend block that receives a coroutine scope, but the body never uses
 * that scope.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import kotlinx.coroutines.CoroutineScope

internal class TrainingDetailsPlanFromAllDaysDeleter(
    private val presenter: TrainingDetailsPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Throws if the view has no workout; both plan instance ids come from it.
        presenter.deletePlanInstanceInteractor.deletePlanInstanceWithActivities(null, presenter.view.workoutItem!!.planInstanceLocalId, presenter.view.workoutItem!!.planInstanceRemoteId)
        // Reset runs only after the deletion call returns.
        presenter.resetAfterDeletion()
    }
}

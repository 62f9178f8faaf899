/*
 * Deletes the shown workout's plan instance from a given day onward, then resets the presenter. It
 * runs as a suspend block over a coroutine scope that the body never uses.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.common.data.unit.Timestamp
import kotlinx.coroutines.CoroutineScope

/**
 * timestamp is the day the deletion starts from, and it is passed unchanged to the interactor.
 */
internal class TrainingDetailsPlanFromDayAndFutureDeleter(
    private val presenter: TrainingDetailsPresenter,
    private val timestamp: Timestamp
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both ids come from the view's workout, which is asserted non-null, so this must only run
        // while a plan workout is shown.
        presenter.deletePlanInstanceInteractor.deletePlanInstanceFromDayAndFuture(
            presenter.view.workoutItem!!.planInstanceLocalId, presenter.view.workoutItem!!.planInstanceRemoteId, timestamp, null
        )
        // Reset runs only after the deletion call returns, so the screen never clears state for a
        // plan still stored.
        presenter.resetAfterDeletion()
    }
}

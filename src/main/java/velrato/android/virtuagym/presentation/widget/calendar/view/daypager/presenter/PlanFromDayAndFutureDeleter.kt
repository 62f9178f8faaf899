/*
 * Deletion action run as a suspend function: it removes the item's plan instance from the given
 * day onward through the presenter's interactor, then updates the diary item count.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.daypager.presenter

import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the plan instance from the given day onward, leaving earlier days untouched.
 */
internal class PlanFromDayAndFutureDeleter(
    private val presenter: CalendarDayPagePagePresenter,
    private val item: DiaryWorkoutItem,
    private val timestamp: Timestamp
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The deletion starts at the passed timestamp, not at the item's own timestamp.
        presenter.deletePlanInstanceInteractor.deletePlanInstanceFromDayAndFuture(
            item.planInstanceLocalId,
            item.planInstanceRemoteId,
            timestamp,
            item.trainingSessionGuid
        )
        // Runs after the deletion returns, so the count changes only once the days are removed;
        // the external activity number comes from the item.
        presenter.updateDiaryItemCount(item.amountOfExternalActivities)
    }
}

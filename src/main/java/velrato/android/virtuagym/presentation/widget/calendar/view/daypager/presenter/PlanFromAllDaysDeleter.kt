/*
 * Deletion action run as a suspend function: it asks the presenter's interactor to remove the
 * whole plan instance with its activities, then updates the diary item count.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.daypager.presenter

import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the item's plan instance on every day it appears, together with its activities.
 */
internal class PlanFromAllDaysDeleter(
    private val presenter: CalendarDayPagePagePresenter,
    private val item: DiaryWorkoutItem
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The instance is identified by session guid plus both local and remote id, and no day is
        // passed, so it goes from every day.
        presenter.deletePlanInstanceInteractor.deletePlanInstanceWithActivities(
            item.trainingSessionGuid,
            item.planInstanceLocalId,
            item.planInstanceRemoteId
        )
        // External activities are not removed with the plan, so their number stays in the count.
        presenter.updateDiaryItemCount(item.amountOfExternalActivities)
    }
}

/*
 * Marks one diary day item as done through the presenter's select interactor, as a suspend
 * function that takes a single item.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

internal class TrainingDetailsRemainingItemDoneMarker(
    private val presenter: TrainingDetailsPresenter
) : suspend (ActivityDiaryDayItem) -> Unit {

    override suspend fun invoke(item: ActivityDiaryDayItem) {
        // Suspends until this single item is marked done; callers run it per remaining item.
        presenter.selectInteractor.markAsDoneAsync(item)
    }
}

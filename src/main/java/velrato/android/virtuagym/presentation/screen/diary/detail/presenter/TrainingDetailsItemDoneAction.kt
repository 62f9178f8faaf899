/*
 * Callback run when a diary item is marked done; it records a change on the presenter and reloads
 * its items.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

internal class TrainingDetailsItemDoneAction(
    private val presenter: TrainingDetailsPresenter
) : (ActivityDiaryDayItem) -> Unit {

    override fun invoke(item: ActivityDiaryDayItem) {
        // Flagged before reloading so the reload and later exit logic see the change.
        presenter.hasChanges = true
        presenter.loadItems(false)
    }
}

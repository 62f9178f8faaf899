/*
 * Callback run when a diary item is marked not done; like the done action, it records a change on
 * the presenter and reloads the items.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

internal class TrainingDetailsItemUndoneAction(
    private val presenter: TrainingDetailsPresenter
) : (ActivityDiaryDayItem) -> Unit {

    override fun invoke(item: ActivityDiaryDayItem) {
        // Same as marking done: flag the change, then reload without disabling items.
        presenter.hasChanges = true
        presenter.loadItems(false)
    }
}

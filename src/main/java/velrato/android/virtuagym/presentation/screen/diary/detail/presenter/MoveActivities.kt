/*
 * Moves the selected activities to a chosen day and removes them from this screen's list and view.
 * It confirms how many moved, then updates the remaining screen and the training session.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.ui.activity.extensions.flattenDiaryItems
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * This code will be run when the day to move the activity to is selected.
 */
internal suspend fun moveActivities(presenter: TrainingDetailsPresenter, goalDay: Timestamp) {
    val first = presenter.view.planInstanceIds.first
    val second = presenter.view.planInstanceIds.second
    val itemsToAddDaySectionItem = presenter.selectInteractor.moveSelectionToDay(goalDay, first, second)

    presenter.trackEvent(AnalyticsEvent.ACTION_ACTIVITY_MOVE)
    presenter.listItems.removeAll(itemsToAddDaySectionItem)

    // Flattening turns the returned items into individual activities, so the count and ids below
    // are for activities rather than for the returned entries.
    val moved = itemsToAddDaySectionItem.flattenDiaryItems()
    val factory = presenter.confirmationTextFactory
    val quantity = moved.size
    val confirmation = factory.resourceRetriever
        .getQuantityString(R.plurals.confirmation_moved_activities, quantity, quantity, factory.getDayLabel(goalDay))
    presenter.showConfirmation(confirmation)

    presenter.view.removeItems(itemsToAddDaySectionItem)

    presenter.hasChanges = true
    presenter.exitActionMode(100L)
    // A full refresh happens only when the move leaves this day with no activities.
    if (presenter.hasNoActivities()) {
        presenter.refreshView()
    }
    presenter.updateViewContent()
    // Receives the target day as a date and the local id of each moved activity.
    presenter.updateTrainingSessionAfterMove(goalDay.toDate(), moved.map { activityDiaryDayListItem -> activityDiaryDayListItem.localId })

    presenter.updatePlanInstanceDuration(isAdded = true)
}

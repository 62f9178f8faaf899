/*
 * Copies the selected activities to a chosen day, tracks the action, and shows a confirmation with
 * the copy count and day label. It then marks the screen changed, leaves action mode and reloads
 * the items.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.pro.jongpersonaltraining.R

internal suspend fun duplicateActivities(presenter: TrainingDetailsPresenter, goalDay: Timestamp) {
    val newItems = presenter.copySelectedActivitiesToDate(goalDay)
    presenter.trackEvent(AnalyticsEvent.ACTION_ACTIVITY_DUPLICATE)

    val factory = presenter.confirmationTextFactory
    // The count is passed twice: once to pick the plural form, and again as the first format
    // argument before the day label.
    val quantity = newItems.size
    val confirmation = factory.resourceRetriever
        .getQuantityString(R.plurals.confirmation_copied_activities, quantity, quantity, factory.getDayLabel(goalDay))
    presenter.showConfirmation(confirmation)

    presenter.hasChanges = true
    presenter.exitActionMode(0L)
    presenter.loadItems(false)
    presenter.updatePlanInstanceDuration(isAdded = true)
}

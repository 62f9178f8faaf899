/*
 * Gets the habits for the week containing now and lets the completed-habit interactor decide
 * whether its dialog appears.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.common.data.unit.Timestamp

internal suspend fun TrainingDetailsPresenter.showCompletedHabitDialog() {
    val currentDay = Timestamp.Factory.now()
    val weeklyAverage = habitWeekInteractor.getHabitsForWeek(currentDay)
    habitCompletedDialogInteractor.showDialogIfNeeded(weeklyAverage)
}

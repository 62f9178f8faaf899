/*
 * Decides, when the settings detail screen finishes, whether the edited habit must be saved, then
 * closes the view. The activity fills settingsDetailItem and pendingDailyGoal and sets view before
 * onFinish can run. The goal picker updates pendingDailyGoal, while the selected days are read
 * back from the view. A changed goal, or changed days for habits that support them, leads to a new
 * enabled habit built by habitFactory and inserted in a coroutine before closing; otherwise the
 * view closes at once.
 */
package velrato.android.features.habits.presentation.screen.settings.detail.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.habits.domain.HabitFactory
import velrato.android.features.habits.domain.db.habit.HabitDataMapper
import velrato.android.features.habits.domain.db.habit.operation.InsertHabits
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.presentation.screen.settings.detail.model.HabitSettingsDetailInteractor
import velrato.android.features.habits.presentation.screen.settings.detail.model.HabitSettingsDetailItem
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class HabitSettingsDetailPresenter @Inject constructor() : ScreenPresenter() {

    lateinit var view: View

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var detailInteractor: HabitSettingsDetailInteractor

    @Inject
    lateinit var habitFactory: HabitFactory

    @Inject
    lateinit var habitDataMapper: HabitDataMapper

    lateinit var settingsDetailItem: HabitSettingsDetailItem

    /**
     * Goal picked in the dialog but not yet saved; null falls back to the habit's stored amount.
     */
    var pendingDailyGoal: Float? = null

    /**
     * Cleared by the activity on each pause.
     */
    val subscriptions = CompositeSubscription()

    fun onFinish() {
        val previousDailyGoal = settingsDetailItem.habit.amount
        val previousSelectedDays = settingsDetailItem.habit.preferredDays.map { it.dayIndex }.toHashSet()
        val dailyGoal = pendingDailyGoal ?: previousDailyGoal
        var hasDailyGoalChanged = dailyGoal != previousDailyGoal
        val selectedDays = view.getSelectedDays()
        // Compared as sets, so order never matters. Stored {1,3} against selected {1,3,5} differs
        // in size. {1,4} against {1,3} has equal size but fails containsAll. Both count as
        // changed.
        val hasSelectedDaysChanged = previousSelectedDays.size != selectedDays.size || !selectedDays.containsAll(previousSelectedDays)
        // The preferred days only count as a change when the habit supports them.
        if (!hasDailyGoalChanged && settingsDetailItem.hasPreferredDays) {
            hasDailyGoalChanged = hasSelectedDaysChanged
        }

        if (hasDailyGoalChanged) {
            // close runs only after the insert returns, so the screen stays open until the habit
            // is written.
            presenterScope.launch {
                val dayMap = Habit.Day.values().associateBy { it.dayIndex }
                val habitType = settingsDetailItem.habit.type
                val updatedAmount = pendingDailyGoal ?: settingsDetailItem.habit.amount
                val preferredDays = when {
                    // Read again from the view; indexes with no matching Habit.Day are dropped by
                    // mapNotNull.
                    settingsDetailItem.hasPreferredDays -> view.getSelectedDays().mapNotNull { dayMap[it] }.toHashSet()
                    else -> settingsDetailItem.habit.preferredDays
                }
                val habit = habitFactory.createHabit(
                    habitType,
                    updatedAmount,
                    preferredDays,
                    settingsDetailItem.habit.startTime
                )
                // The saved habit is always marked enabled, whatever its previous state.
                habit.enabled = true
                InsertHabits(listOf(habit)).executeSuspend()
                view.close()
            }
        } else {
            view.close()
        }
    }

    interface View {
        fun showDailyGoal(settingsDetailItem: HabitSettingsDetailItem, value: Float)

        fun showDailyGoalPicker(settingsDetailItem: HabitSettingsDetailItem, value: Float)

        fun showPreferredDays()

        fun hidePreferredDays()

        fun getSelectedDays(): Set<Int>

        fun setSelectedDays(days: Set<Habit.Day>)

        fun showIcon(settingsDetailItem: HabitSettingsDetailItem)

        fun showAdvice(settingsDetailItem: HabitSettingsDetailItem)

        fun showDescription(settingsDetailItem: HabitSettingsDetailItem)

        fun close()
    }
}

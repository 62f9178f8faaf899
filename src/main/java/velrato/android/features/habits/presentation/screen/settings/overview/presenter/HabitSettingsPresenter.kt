/*
 * Drives the habit settings screen. loadHabits fetches rows on an IO scope derived from
 * presenterScope and hands them to the View on the main thread. setHabitEnabled sets a habit's
 * enabled flag, saves it through HabitInteractor in the background, and logs an analytics event.
 * View is a lateinit field, so it must be assigned before either method; setHabitEnabled reads it
 * synchronously for the habit name.
 */
package velrato.android.features.habits.presentation.screen.settings.overview.presenter

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.habits.domain.HabitInteractor
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.presentation.navigation.NavigatorHabits
import velrato.android.features.habits.presentation.screen.settings.overview.model.HabitSettingsInteractor
import velrato.android.features.habits.presentation.screen.settings.overview.model.HabitSettingsItem

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import rx.subscriptions.CompositeSubscription

class HabitSettingsPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var habitsSettingsInteractor: HabitSettingsInteractor
    @Inject
    lateinit var habitInteractor: HabitInteractor
    @Inject
    lateinit var navigator: NavigatorHabits
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    internal val subscriptions = CompositeSubscription()

    /** The screen's scope on the IO dispatcher, for database work. */
    private val ioCoroutineScope: CoroutineScope
        get() = CoroutineScope(presenterScope.coroutineContext + Dispatchers.IO)

    lateinit var view: View

    fun loadHabits() {
        // Loading runs on the IO scope and the view is then called on the main thread, so view must be
        // set before this is called.
        ioCoroutineScope.launch {
            val habits = habitsSettingsInteractor.getAllHabits()
            withContext(Dispatchers.Main) {
                view.showHabits(habits)
            }
        }

        // Screen tracking runs right after launch returns, so it is sent before the habits arrive,
        // even if loading then fails.
        analyticsInteractor.trackScreen(AnalyticsScreen.HABITS_SETTINGS)
    }

    fun setHabitEnabled(habitSettingsItem: HabitSettingsItem, enabled: Boolean) {
        if (enabled) {
            ioCoroutineScope.launch {
                val interactor = habitInteractor
                // The habit is changed in place, so every holder of this HabitSettingsItem sees
                // the new flag. The update is not awaited, so the analytics event below can be
                // sent before it finishes.
                habitSettingsItem.habit.enabled = true
                interactor.updateHabit(
                    habitSettingsItem.habit
                )
            }
        } else {
            ioCoroutineScope.launch {
                val interactor = habitInteractor
                habitSettingsItem.habit.enabled = false
                interactor.updateHabit(
                    habitSettingsItem.habit
                )
            }
        }

        val parameters = AnalyticsParameterBuilder()
        // The event follows the requested state, not the result of the update.
        parameters.putParameter(AnalyticsParameterEvent.CONTENT_NAME, view.getHabitName(habitSettingsItem.habit))
        parameters.putParameter(AnalyticsParameterEvent.CONTENT_ID, habitSettingsItem.habit.type.technicalValue)
        analyticsInteractor.trackActionWithParameters(
            if (enabled) AnalyticsEvent.ACTION_HABIT_TYPE_ENABLED
            else AnalyticsEvent.ACTION_HABIT_TYPE_DISABLED,
            parameters
        )
    }

    /**
     * showHabits is only called on Dispatchers.Main, while getHabitName runs on whichever thread
     * calls setHabitEnabled.
     */
    interface View {
        fun showHabits(habits: List<HabitSettingsItem>)
        fun getHabitName(habit: Habit): String
    }
}

/*
 * Starts the habit screens from one injected Activity. Each method builds an explicit Intent,
 * starts it and then swaps in the push-in-from-right animation pair. The activity field is filled
 * by field injection after construction, so it must be injected before any open method runs, or
 * the lateinit access throws. Only openHabitDetail passes data: the chosen habit under
 * "extra_habit".
 */
package velrato.android.features.habits.presentation.navigation

import android.app.Activity
import android.content.Intent
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.presentation.screen.history.view.HabitsOverviewActivity
import velrato.android.features.habits.presentation.screen.settings.detail.view.HabitSettingsDetailActivity
import velrato.android.features.habits.presentation.screen.settings.overview.view.HabitSettingsActivity
import javax.inject.Inject

class NavigatorHabits @Inject constructor() {

    /**
     * Host that starts every screen; it is also the activity whose pending transition is
     * overridden.
     */
    @Inject
    lateinit var activity: Activity

    fun openHabitDetail(habit: Habit) {
        val intent = Intent(activity, HabitSettingsDetailActivity::class.java)
        intent.putExtra("extra_habit", habit)
        val transition = ActivityTransition.PUSH_IN_FROM_RIGHT
        activity.startActivity(intent)
        // overridePendingTransition only affects the launch it directly follows, so it must come
        // after startActivity.
        activity.overridePendingTransition(transition.enterAnim, transition.exitAnim)
    }

    /** Opens the history of the user's habits. */
    fun openHabits() {
        val intent = Intent(activity, HabitsOverviewActivity::class.java)
        val transition = ActivityTransition.PUSH_IN_FROM_RIGHT
        activity.startActivity(intent)
        activity.overridePendingTransition(transition.enterAnim, transition.exitAnim)
    }

    fun openHabitSettings() {
        val intent = Intent(activity, HabitSettingsActivity::class.java)
        val transition = ActivityTransition.PUSH_IN_FROM_RIGHT
        activity.startActivity(intent)
        activity.overridePendingTransition(transition.enterAnim, transition.exitAnim)
    }
}

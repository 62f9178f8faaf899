/*
 * Declares the Dagger component, marked with the activity scope, that injects the three habit
 * activities listed below; each method takes one activity instance to fill.
 */
package velrato.android.features.habits.injection.component

import dagger.Component
import velrato.android.common.injection.scope.ActivityScope
import velrato.android.features.habits.presentation.screen.history.view.HabitsOverviewActivity
import velrato.android.features.habits.presentation.screen.settings.detail.view.HabitSettingsDetailActivity
import velrato.android.features.habits.presentation.screen.settings.overview.view.HabitSettingsActivity

@Component
@ActivityScope
interface HabitActivityComponent {

    fun injectHabitsOverviewActivity(activity: HabitsOverviewActivity)

    fun injectHabitSettingsDetailActivity(activity: HabitSettingsDetailActivity)

    fun injectHabitSettingsActivity(activity: HabitSettingsActivity)
}

/*
 * Dagger component at fragment scope that member-injects the listed fragments and bottom sheets;
 * InjectorActivityUI.fragmentComponent returns it for a Fragment. Dagger injects against the
 * declared parameter type, so each fragment class needs its own entry, and a fragment's @Inject
 * fields stay unset until its method is called.
 */
package velrato.android.ui.activity.injection.component

import dagger.Component
import velrato.android.common.injection.scope.FragmentScope
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view.FilterMuscleGroupBottomSheetFragment
import velrato.android.ui.activity.presentation.screen.workout.detail.view.header.TouchWorkoutDetailHeaderDetailFragment
import velrato.android.ui.activity.presentation.widget.dialog.activity.WorkoutPause
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarPageFragment

@Component
@FragmentScope
interface ActivityUIFragmentComponent {
    fun injectTouchWorkoutDetailHeaderDetailFragment(fragment: TouchWorkoutDetailHeaderDetailFragment)
    fun injectWorkoutPause(fragment: WorkoutPause)
    fun injectFragment()
    fun injectActivityCalendarPageFragment(fragment: ActivityCalendarPageFragment)
    fun injectFilterMuscleGroupBottomSheetFragment(fragment: FilterMuscleGroupBottomSheetFragment)
    fun injectMonthCalendarBottomSheetFragment(fragment: MonthCalendarBottomSheetFragment)
}

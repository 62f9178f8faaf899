/*
 * Controls which parts of the habits week widget are visible. When the club has habits enabled, it
 * shows the widget and fetches the habit weeks for the current time in a coroutine, then shows
 * either the habit list or the empty-state container. When habits are disabled, it hides the
 * widget. The view must be assigned before loadHabits runs, because the lateinit field throws if
 * it is read unset.
 */
package velrato.android.features.habits.presentation.widget.habitsweekoverview.presenter

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.base.Presenter
import velrato.android.features.habits.domain.HabitWeekInteractor
import velrato.android.features.habits.domain.model.habit.HabitWeek
import velrato.android.features.habits.presentation.navigation.NavigatorHabits
import kotlinx.coroutines.launch
import javax.inject.Inject

class HabitsWeekOverviewWidgetPresenter @Inject constructor() : Presenter() {

    interface View {

        fun showHabits(habits: List<HabitWeek>)

        fun showEnabledHabits()

        fun hideEnabledHabits()

        fun showWidget()

        fun hideWidget()

        fun showDisabledHabits()

        fun hideDisabledHabits()
    }

    lateinit var view: View

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var habitWeekInteractor: HabitWeekInteractor

    @Inject
    lateinit var navigatorHabits: NavigatorHabits

    var habits: List<HabitWeek> = emptyList()

    fun loadHabits() {
        if (clubFeatures.isHabitsEnabled()) {
            view.showWidget()
            scope.launch {
                // The fetched list is kept on the presenter, so it can still be read after the
                // coroutine has finished.
                habits = habitWeekInteractor.getHabitWeeks(Timestamp.now())

                // An empty result shows the disabled container instead of the list, so showHabits
                // is only called with a non-empty list.
                if (habits.isNotEmpty()) {
                    view.showEnabledHabits()
                    view.showHabits(habits)
                    view.hideDisabledHabits()
                } else {
                    view.hideEnabledHabits()
                    view.showDisabledHabits()
                }
            }
        } else {
            view.hideWidget()
        }
    }
}

/*
 * Loads the habits for the current time on the presenter's coroutine scope and passes them to the
 * attached view. The navigator is exposed for the widget to open screens.
 */
package velrato.android.features.habits.presentation.widget.habitplanoverview.presenter

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.Presenter
import velrato.android.features.habits.domain.HabitInteractor
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.presentation.navigation.NavigatorHabits
import kotlinx.coroutines.launch
import javax.inject.Inject

class HabitPlanOverviewWidgetPresenter @Inject constructor() : Presenter() {

    @Inject lateinit var navigator: NavigatorHabits
    @Inject lateinit var habitInteractor: HabitInteractor

    /**
     * Must be assigned before the launched coroutine reaches showHabits, or the lateinit access
     * throws.
     */
    lateinit var view: View

    fun loadHabits() {
        scope.launch {
            val now = Timestamp.Factory.now()

            val habits = habitInteractor.getHabits(now)

            view.showHabits(habits)
        }
    }

    interface View {
        fun showHabits(habitGoals: List<Habit>)
    }
}

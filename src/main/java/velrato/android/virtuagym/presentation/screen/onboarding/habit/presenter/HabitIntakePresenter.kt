/*
 * Drives the onboarding habit step. Loading records a screen view, creates default habits when
 * none are stored, and then has the view show them. The start action navigates onward and closes
 * the screen.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.habit.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.base.Presenter
import velrato.android.features.habits.domain.HabitInteractor
import velrato.android.virtuagym.presentation.screen.onboarding.presenter.PostIntakeNavigator
import kotlinx.coroutines.launch
import javax.inject.Inject

class HabitIntakePresenter @Inject constructor() : Presenter() {

    /**
     * Must be assigned before loadHabits or onGetStartedClicked runs, because both read it inside
     * their launched coroutines.
     */
    lateinit var view: View

    @Inject
    lateinit var habitInteractor: HabitInteractor

    @Inject
    lateinit var navigator: PostIntakeNavigator

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    fun loadHabits() {
        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_MY_PLAN)
        scope.launch {
            // Without any stored habits, the default set is created before showing them
            if (!habitInteractor.hasHabitsHistory()) {
                habitInteractor.createDefaultHabits()
            }
            view.showHabits()
        }
    }

    fun onGetStartedClicked() {
        scope.launch {
            // closeScreen is called only after goToPostIntake returns, since both run in order in
            // the same coroutine.
            navigator.goToPostIntake(true)
            view.closeScreen()
        }
    }

    interface View {
        fun showHabits()
        fun closeScreen()
    }
}

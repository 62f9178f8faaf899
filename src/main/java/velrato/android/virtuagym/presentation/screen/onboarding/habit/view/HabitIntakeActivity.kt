/*
 * Final intake screen. It injects itself, wires the get started button to the presenter, registers
 * itself as the presenter's view and asks for the habits to load. The presenter answers through
 * showHabits, which refreshes the overview widget, and closeScreen, which finishes the activity.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.habit.view

import android.os.Bundle
import android.widget.Button
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.features.habits.presentation.widget.habitplanoverview.view.HabitPlanOverviewWidget
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.onboarding.habit.presenter.HabitIntakePresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The last intake step: shows the weekly habit goals, made from the defaults for a user without
 * any, and continues past the intake on "get started".
 */
class HabitIntakeActivity : BaseActivity(), HabitIntakePresenter.View {

    @Inject
    lateinit var presenter: HabitIntakePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intake_habit)
        // Injection follows setContentView; presenter is used only after this line, in the click
        // handler and below.
        Injector.activityComponent(this).inject(this)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        findViewById<Button>(R.id.get_started_button).setOnClickListener {
            presenter.onGetStartedClicked()
        }
        // The view is set before loadHabits, because the presenter reports back through it.
        presenter.view = this
        presenter.loadHabits()
    }

    override fun showHabits() {
        findViewById<HabitPlanOverviewWidget>(R.id.habit_plan_overview).refresh()
    }

    override fun closeScreen() {
        finish()
    }
}

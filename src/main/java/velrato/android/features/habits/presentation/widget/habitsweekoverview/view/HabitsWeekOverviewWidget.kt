/*
 * Shows the habits week overview card as a custom layout that also serves as the presenter's View.
 * Construction inflates the layout, injects the presenter through the habit view component, sends
 * card clicks to the habits navigator and registers itself as the presenter's view, so loadHabits
 * can run afterwards. showHabits fills up to three fixed progress slots and can animate their
 * circles once on request.
 */
package velrato.android.features.habits.presentation.widget.habitsweekoverview.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.circularprogressbar.CircularProgressBar
import velrato.android.common.presentation.widget.circularprogressbar.CircularProgressBar.Companion.setProgress
import velrato.android.features.habits.domain.model.habit.HabitWeek
import velrato.android.features.habits.injection.component.HabitViewComponent
import velrato.android.features.habits.presentation.widget.habitsweekoverview.presenter.HabitsWeekOverviewWidgetPresenter
import velrato.android.features.habits.presentation.widget.habitweekprogress.HabitWeekProgressWidget
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class HabitsWeekOverviewWidget(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs), HabitsWeekOverviewWidgetPresenter.View {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var presenter: HabitsWeekOverviewWidgetPresenter
    /**
     * One-shot flag: showHabits clears it after the first animated pass, so later calls redraw
     * without animation until it is set to true again.
     */
    var shouldAnimate = false

    init {
        inflate(context, R.layout.widget_habits_week_overview, this)
        // Injection must come before the click listener and the presenter.view assignment below,
        // because both use the lateinit presenter.
        val component = CommonInjector.factory.getComponent(HabitViewComponent::class, this) as HabitViewComponent
        component.injectHabitsWeekOverviewWidget(this)
        this.findViewById<CardView>(R.id.card).setOnClickListener { presenter.navigatorHabits.openHabits() }
        presenter.view = this
    }

    /**
     * The three slots are looked up on every call, and their order decides which habit index each
     * slot shows.
     */
    private fun getAllWeekHabitsViews() : List<HabitWeekProgressWidget> {
        return listOf(
            this.findViewById(R.id.habit_progress_1),
            this.findViewById(R.id.habit_progress_2),
            this.findViewById(R.id.habit_progress_3)
        )
    }

    override fun showHabits(habits: List<HabitWeek>) {
        // Slot i shows habits[i]. With two habits, slots 0 and 1 are filled and slot 2 is hidden.
        // Habits past the third have no slot and are not shown.
        for ((id, habitWeekProgressWidget) in getAllWeekHabitsViews().withIndex()) {
            if (id < habits.size) {
                	habitWeekProgressWidget.show()
                    habitWeekProgressWidget.setData(habits[id])
            } else {
                // Hide unused week habit progress widgets
                habitWeekProgressWidget.hide()
            }
        }

        // Animate progress circles once when requested
        if (shouldAnimate) {
            shouldAnimate = false
            // Every slot's circle gets setProgress(100f) with a delay that grows with its
            // position: 400, 800 and 1200 for slots 0, 1 and 2.
            getAllWeekHabitsViews().forEachIndexed { id, habitWeekProgressWidget ->
                val circle = habitWeekProgressWidget.findViewById<CircularProgressBar>(R.id.habit_progress)
                circle.setProgress(
                    100f, delay = 400L * (id + 1)
                )
            }
        }
    }

    override fun showEnabledHabits() {
        this.findViewById<ConstraintLayout>(R.id.enabled_habits_container).show()
    }

    override fun hideEnabledHabits() {
        this.findViewById<ConstraintLayout>(R.id.enabled_habits_container).hide()
    }

    /**
     * Shows or hides the whole card. The presenter uses these to follow the club's habits setting.
     */
    override fun showWidget() = show()

    override fun hideWidget() = hide()

    override fun showDisabledHabits() {
        this.findViewById<ConstraintLayout>(R.id.disabled_habits_container).show()
    }

    override fun hideDisabledHabits() {
        this.findViewById<ConstraintLayout>(R.id.disabled_habits_container).hide()
    }
}

/*
 * Home-screen section with a steps card, a cardio card and a strength card, shown only when the
 * club has habits enabled. initViews injects the presenter and club features. onContentShown
 * inflates the layout, wires the header action and the card clicks, and attaches this widget as
 * the presenter's view. updateContent then asks the presenter to load, and the results come back
 * through showHabits.
 */
package velrato.android.features.habits.presentation.widget.habitplanoverview.view

import android.content.Context
import android.util.AttributeSet
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.features.habits.injection.component.HabitViewComponent
import velrato.android.features.habits.presentation.widget.habitcard.HabitCardWidget
import velrato.android.features.habits.presentation.widget.habitplanoverview.presenter.HabitPlanOverviewWidgetPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.widget_habit_plan_overview.view.*
import javax.inject.Inject

class HabitPlanOverviewWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : ContentBaseWidget(context, attrs), HabitPlanOverviewWidgetPresenter.View {

    @Inject lateinit var presenter: HabitPlanOverviewWidgetPresenter
    @Inject lateinit var clubFeatures: ClubFeatures

    override fun initViews() {
        val component = CommonInjector.factory.getComponent(
                HabitViewComponent::class,
                this
        ) as HabitViewComponent

        // Fills presenter and clubFeatures, which shouldDisplay and every later callback use.
        component.injectHabitPlanOverviewWidget(this)
    }

    override fun onContentShown() {
        // Inflated without a parent and attached by setContentView, so it replaces any earlier
        // content view.
        val habitPlanOverviewView = inflate(context, R.layout.widget_habit_plan_overview, null)
        setContentView(habitPlanOverviewView)

        clearContentPadding()
        setTitle(resources.getString(R.string.weekly_goals))
        setTopAction(R.string.manage, OnClickListener { presenter.navigator.openHabitSettings() })

        // One listener is shared by all three cards; each card passes back the habit it was last
        // bound to.
        val listener = object: HabitCardWidget.OnHabitClickListener {
            override fun onHabitClick(habit: Habit) {
                presenter.navigator.openHabitDetail(habit)
            }
        }

        steps_habit.listener = listener
        cardio_habit.listener = listener
        strength_habit.listener = listener

        // Set only here, so loadHabits needs onContentShown to have run first.
        presenter.view = this
    }

    override fun updateContent() {
        presenter.loadHabits()
    }

    override fun shouldDisplay(): Boolean = clubFeatures.isHabitsEnabled()

    /**
     * Each habit goes to the card for its type; a type missing from the list leaves that card as
     * it was, and with duplicate types the last one wins.
     */
    override fun showHabits(habits: List<Habit>) {
        habits.forEach { habit ->
            when (habit.type) {
                HabitType.STEPS -> steps_habit.setData(habit)

                HabitType.CARDIO -> cardio_habit.setData(habit)

                HabitType.STRENGTH -> strength_habit.setData(habit)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

/*
 * A read-only card summarising a client's intake: the main goal as a chip or a "no goal"
 * placeholder, an optional description, and whether the mandatory intake is filled in or pending.
 * It implements the same IntakePresenter.View as the edit screen and is injected in initContent.
 * onCardShown inflates its layout and then binds itself to the presenter. Its edit action hands
 * off to the presenter, and the spinner-related callbacks do nothing because the card has no
 * spinner.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.flexbox.FlexboxLayout
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.extensions.addChip
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.presenter.IntakePresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class IntakeCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), IntakePresenter.View {

    @Inject
    lateinit var presenter: IntakePresenter

    override fun showLoading() {
        findViewById<TextView>(R.id.forms_label).show()
        findViewById<TextView>(R.id.mandatory_intake_label).show()
        findViewById<TextView>(R.id.mandatory_intake_value).show()
    }

    /**
     * Swaps the goal chips for the "no goal" placeholder and re-anchors the description below it;
     * setMainGoalText does the reverse.
     */
    override fun hideLoading() {
        findViewById<FlexboxLayout>(R.id.main_goal_holder).hide()
        findViewById<TextView>(R.id.main_goal_no_goal).show()

        (findViewById<TextView>(R.id.main_goal_description).layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.main_goal_no_goal
    }

    /**
     * The layout must be inflated before setMandatoryQuestionnaire looks up its views, and the
     * presenter is bound only after the card starts showing "pending".
     */
    override fun onCardShown() {
        setContentView(View.inflate(context, R.layout.widget_intake_card, null))
        setTopAction(resources.getString(R.string.menu_edit), View.OnClickListener {
            presenter.onEditButtonClicked()
        })
        setTitle(resources.getString(R.string.intake))

        // Start by showing that the mandatory intake is not filled in
        setMandatoryQuestionnaire(false)
        presenter.view = this
    }

    override fun initContent() {
        Injector.forView(this).injectIntakeCard(this)
    }

    override fun bindContent() {
    }

    override fun isContentVisible(): Boolean {
        return true
    }

    override fun setMainGoalDescription(description: String?) {
        // A null or empty description hides the view rather than leaving a blank line under the
        // goal.
        if (description == null || description.isEmpty()) {
            findViewById<TextView>(R.id.main_goal_description).hide()
        } else {
            findViewById<TextView>(R.id.main_goal_description).text = description
            findViewById<TextView>(R.id.main_goal_description).show()
        }
    }

    /**
     * Removing all views first keeps exactly one goal chip, even when this is called again on
     * reload.
     */
    override fun setMainGoalText(text: String) {
        findViewById<TextView>(R.id.main_goal_no_goal).hide()

        findViewById<FlexboxLayout>(R.id.main_goal_holder).removeAllViews()

        findViewById<FlexboxLayout>(R.id.main_goal_holder).addChip(text)

        findViewById<FlexboxLayout>(R.id.main_goal_holder).show()
        (findViewById<TextView>(R.id.main_goal_description).layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.main_goal_holder
    }

    override fun setGoalOptions(goalOptions: List<Goal>) {
        // No need for list with goal options in this view...
    }

    override fun setSelectedMainGoal(position: Int) {
        // Don't store the position index in the presenter within the card.
    }

    /**
     * A set intake shows "filled in" in the positive colour, otherwise "pending" in the warning
     * colour.
     */
    override fun setMandatoryQuestionnaire(isSet: Boolean) {
        if (isSet) {
            findViewById<TextView>(R.id.mandatory_intake_value).text = resources.getString(R.string.filled_in)
            findViewById<TextView>(R.id.mandatory_intake_value).setTextColor(resources.getColor(R.color.positive))
        } else {
            findViewById<TextView>(R.id.mandatory_intake_value).text = resources.getString(R.string.pending)
            findViewById<TextView>(R.id.mandatory_intake_value).setTextColor(resources.getColor(R.color.warning))
        }
    }

    /**
     * -1 lies outside any spinner index, since the card has no spinner.
     */
    override fun getSelectedGoalPosition(): Int {
        return -1
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

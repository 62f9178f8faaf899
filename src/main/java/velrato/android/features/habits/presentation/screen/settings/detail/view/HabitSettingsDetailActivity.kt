/*
 * Shows and edits the daily goal and preferred days of one habit passed in the intent, and acts as
 * the presenter's view. onCreate injects the presenter and registers itself as its view. It then
 * builds a HabitSettingsDetailItem for the habit type and seeds the presenter before rendering.
 * Edits are held in the presenter: the picker dialog stores a pending goal, and the day widget
 * holds the selection. Any call to finish is routed to the presenter, which saves if needed and
 * then calls close to end the activity.
 */
package velrato.android.features.habits.presentation.screen.settings.detail.view

import android.app.Dialog
import android.os.Bundle
import velrato.android.common.data.Language
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.setTextOrHide
import velrato.android.common.extensions.show
import velrato.android.common.extensions.showVerticalScrollBarEnabled
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.ValueFloatDialog
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.unit.UnitPickerDialog
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.features.habits.injection.component.HabitActivityComponent
import velrato.android.features.habits.presentation.screen.settings.detail.model.HabitSettingsDetailItem
import velrato.android.features.habits.presentation.screen.settings.detail.presenter.HabitSettingsDetailPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_habit_settings_detail.*
import java.text.NumberFormat
import javax.inject.Inject

class HabitSettingsDetailActivity : BaseActivity(), HabitSettingsDetailPresenter.View {

    @Inject
    lateinit var presenter: HabitSettingsDetailPresenter

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_habit_settings_detail)

        (CommonInjector.factory.getComponent(HabitActivityComponent::class, this) as HabitActivityComponent).injectHabitSettingsDetailActivity(this)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        // The habit extra is read here for the title and again below; a missing or non-Habit extra
        // fails the cast.
        toolbar.setTitle(resources.getString((intent.getSerializableExtra("extra_habit") as Habit).type.nameResId))
        scroll_view.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        scroll_view.showVerticalScrollBarEnabled()

        // Opens the picker with the pending goal if one is set, otherwise the stored amount. The
        // listener runs only on click, after presenter.view and settingsDetailItem are assigned
        // below.
        dialy_goal_holder.onClick {
            val dailyGoal = presenter.pendingDailyGoal ?: presenter.settingsDetailItem.habit.amount
            presenter.view.showDailyGoalPicker(presenter.settingsDetailItem, dailyGoal)
        }

        presenter.view = this

        val habit = intent.getSerializableExtra("extra_habit") as Habit
        // The when covers every HabitType with no else, so a new type needs a branch here. Steps
        // pass two floats, an increment of 500 and a final false. The other types pass one float
        // and the default increment, and leave the remaining parameters to their defaults.
        val settingsDetailItem = when (habit.type) {
            HabitType.STEPS -> HabitSettingsDetailItem(
                habit,
                R.string.habit_steps_description_long,
                R.string.habit_steps_world_health_organization_advice,
                1000f,
                50000f,
                Increment.create(500f),
                R.plurals.steps_only_text,
                false
            )

            HabitType.CARDIO -> HabitSettingsDetailItem(
                habit,
                R.string.habit_cardio_description_long,
                R.string.habit_cardio_world_health_organization_advice,
                300f,
                Increment.defaultIncrement(),
                R.plurals.duration_minutes_only_text
            )

            HabitType.STRENGTH -> HabitSettingsDetailItem(
                habit,
                R.string.habit_strength_description_long,
                R.string.habit_strength_world_health_organization_advice,
                99f,
                Increment.defaultIncrement(),
                R.plurals.sets_only_text
            )
        }

        presenter.settingsDetailItem = settingsDetailItem
        // Seeding with the stored amount means onFinish sees no goal change until the user picks a
        // different value.
        presenter.pendingDailyGoal = settingsDetailItem.habit.amount
        presenter.view.showIcon(settingsDetailItem)
        presenter.view.showDescription(settingsDetailItem)
        presenter.view.showDailyGoal(settingsDetailItem, settingsDetailItem.habit.amount)
        presenter.view.showAdvice(settingsDetailItem)

        // Only habits with preferred days get their stored days loaded into the widget; for all
        // others the whole section is hidden.
        when (settingsDetailItem.hasPreferredDays) {
            true -> {
                presenter.view.setSelectedDays(settingsDetailItem.habit.preferredDays)
                presenter.view.showPreferredDays()
            }

            false -> {
                presenter.view.hidePreferredDays()
            }

        }
    }

    override fun setSelectedDays(days: Set<Habit.Day>) {
        // The widget stores day indexes, not Habit.Day values; getSelectedDays returns that same
        // set, which the presenter maps back to days.
        preferred_days.selectedDays = days.map { it.dayIndex }.toMutableSet()
    }

    override fun getSelectedDays(): Set<Int> {
        return preferred_days.selectedDays
    }

    override fun showPreferredDays() {
        preferred_days.show()
    }

    override fun hidePreferredDays() {
        // Hides the label and divider too, whereas showPreferredDays shows only the widget itself.
        preferred_days_label.hide()
        preferred_days.hide()
        dialy_goal_divide_line_bottom.hide()
    }

    /**
     * Overridden so every finish call first goes through the presenter's save check.
     */
    override fun finish() {
        presenter.onFinish()
    }

    override fun showDailyGoal(settingsDetailItem: HabitSettingsDetailItem, value: Float) {
        // The plural is chosen by the truncated value, so 1.5 picks the form for 1. The number
        // keeps its fraction and is formatted for the app locale: 10000 becomes 10,000 in a locale
        // with comma grouping, followed by the unit.
        val goalUnit = resources.getQuantityString(settingsDetailItem.pluralResId, value.toInt())
        val dailyGoalString = NumberFormat.getNumberInstance(Language.getLocale()).format(value) + " " + goalUnit
        daily_goal_value.text = dailyGoalString
    }

    override fun showDailyGoalPicker(settingsDetailItem: HabitSettingsDetailItem, value: Float) {
        val dialog = UnitPickerDialog(this)
        // Quantity 2 selects the plural form of the unit for the dialog label.
        dialog.unitSymbol = resources.getQuantityString(settingsDetailItem.pluralResId, 2)
        // Bounds are truncated to whole numbers for the dialog.
        dialog.minValue = settingsDetailItem.minValue.toInt()
        dialog.maxValue = settingsDetailItem.maxValue.toInt()
        dialog.increment = settingsDetailItem.increment
        dialog.value = value
        dialog.title = resources.getString(R.string.habit_set_daily_goal)
        dialog.okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(from: Dialog?) {
                // The picked value is only stored as pending and displayed; it is saved when the
                // screen finishes. Cancel leaves the pending goal unchanged.
                val pickedValue = (from as ValueFloatDialog).getValue()
                presenter.pendingDailyGoal = pickedValue
                presenter.view.showDailyGoal(presenter.settingsDetailItem, pickedValue)
                from.dismiss()
            }

            override fun onCancelClicked(from: Dialog?) {
                from?.dismiss()
            }
        }

        dialog.show()
    }

    override fun showIcon(settingsDetailItem: HabitSettingsDetailItem) {
        icon.setImageResource(settingsDetailItem.habit.type.iconResId)
    }

    override fun showAdvice(settingsDetailItem: HabitSettingsDetailItem) {
        habit_world_health_organization_advice.setText(settingsDetailItem.adviceResId)
    }

    override fun showDescription(settingsDetailItem: HabitSettingsDetailItem) {
        description.setTextOrHide(resources.getString(settingsDetailItem.descriptionResId))
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only on first creation.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.HABITS_SETTINGS_DETAIL)
    }

    override fun onPause() {
        super.onPause()
        // clear unsubscribes everything but keeps the composite usable for later subscriptions.
        presenter.subscriptions.clear()
    }

    override fun close() {
        // Calls the base finish directly, because calling finish here would re-enter the
        // presenter's onFinish.
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }
}

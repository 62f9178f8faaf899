/*
 * Shows one week of habits and lets the user step between weeks, jump to today, edit, or pick a
 * day to send back to the caller. onCreate injects the presenter, wires the views and clicks, then
 * attaches itself as the presenter's view and calls onViewCreated. From then on the presenter
 * drives the screen through the update, show and hide callbacks. Subscriptions are dropped in
 * onPause and the sync subscription is renewed in onResume, so presenter work follows the visible
 * lifecycle. Picking a date in a widget ends the screen, returning that day under
 * "extra_timestamp".
 */
package velrato.android.features.habits.presentation.screen.history.view

import android.app.Activity
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.applyNavigationBarInsets
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.injection.component.HabitActivityComponent
import velrato.android.features.habits.presentation.screen.history.presenter.HabitsOverviewPresenter
import velrato.android.features.habits.presentation.widget.habitweek.model.HabitWeekWidgetItem
import velrato.android.features.habits.presentation.widget.habitweek.view.HabitWeekWidgetView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

class HabitsOverviewActivity : BaseActivity(), HabitsOverviewPresenter.View {

    @Inject
    lateinit var presenter: HabitsOverviewPresenter

    companion object {
    }

    /**
     * Every close, including the one after returnSelectedDay, plays this reverse animation, which
     * must be set after super.finish to apply.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.push_in_from_background_right,
            R.anim.push_out_to_right
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_habits_overview)
        (CommonInjector.getFactory().getComponent(HabitActivityComponent::class, this) as HabitActivityComponent)
            .injectHabitsOverviewActivity(this)
        // The toolbar must become the action bar before updateTitle, which writes through
        // supportActionBar and would silently do nothing if it were null.
        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        updateTitle(Timestamp.now())
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))
        findViewById<NestedScrollView>(R.id.scroll_view).linkScrollHeightToViewElevation(findViewById<BrandAwareToolbar>(R.id.toolbar))
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        updateWeekInformation(Timestamp.now())
        findViewById<NestedScrollView>(R.id.scroll_view).applyNavigationBarInsets()
        findViewById<NoContentView>(R.id.no_content_view).setContent(
            R.drawable.ic_habits_empty,
            R.string.no_habits_for_week
        )

        findViewById<ImageView>(R.id.next_date_button).setOnClickListener { presenter.onNextWeekClicked() }
        findViewById<ImageView>(R.id.previous_date_button).setOnClickListener { presenter.onPreviousWeekClicked() }
        findViewById<BrandAwareRoundedButton>(R.id.edit_button).setOnClickListener { presenter.onEditClicked() }

        // The view must be assigned before onViewCreated, since the presenter reaches the screen
        // through it. The click listeners above can only fire after this point.
        presenter.view = this
        presenter.onViewCreated()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        findViewById<BrandAwareToolbar>(R.id.toolbar).inflateMenu(R.menu.menu_habits_overview)
        // When menu is null the today action is never set up. Otherwise its action view shows
        // today's day of month, for example 7 on the 7th, and its icon forwards taps to
        // onTodayClicked.
        menu?.findItem(R.id.menu_to_today)?.let {
            it.setActionView(R.layout.menu_day_number_calendar_branded)
            it.actionView?.findViewById<TextView>(R.id.day_number)?.text = Timestamp.now().dayOfMonth.toString()
            it.actionView?.findViewById<ImageView>(R.id.menu_calendar_today)?.setOnClickListener { presenter.onTodayClicked() }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPause() {
        super.onPause()

        // Stops presenter callbacks while the screen is not in front; onResume subscribes to sync
        // again.
        presenter.subscriptions.unsubscribe()
    }

    override fun onResume() {
        super.onResume()

        // Analytics records the screen on every resume, not only on first creation.
        presenter.onViewResumed()

        presenter.subscribeToSyncFinished()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.HABITS_OVERVIEW)
    }

    override fun updateTitle(day: Timestamp) {
        // The title is only the month name for the current year; for any other year, that year's
        // number is appended after a space.
        var title  = DateUtils.getMonthString(day.month, DateUtils.LENGTH_LONG)
        if (!day.isThisYear) {
            title += " " + day.year.toString()
        }
        supportActionBar?.title = title
    }

    override fun updateWeekInformation(day: Timestamp) {
        // Compares the day against the current week and against the weeks seven days later and
        // earlier, so a day one week ahead reads as next week. Any other week falls through to a
        // date range.
        if (day.isSameWeek(Timestamp.now())) {
            findViewById<TextView>(R.id.week_information).text = resources.getString(R.string.this_week)
        } else if (day.isSameWeek(Timestamp.fromMillis(Timestamp.toCalendar(Timestamp.now()).apply { add(Calendar.DAY_OF_YEAR, 7) }.timeInMillis))) {
            findViewById<TextView>(R.id.week_information).text = resources.getString(R.string.next_week)
        } else if (day.isSameWeek(Timestamp.fromMillis(Timestamp.toCalendar(Timestamp.now()).apply { add(Calendar.DAY_OF_YEAR, -7) }.timeInMillis))) {
            findViewById<TextView>(R.id.week_information).text = resources.getString(R.string.last_week)
        } else {
            val startOfWeekDay = DateUtils.getDayOfWeekString(day.startOfWeek().dayOfWeek, DateUtils.LENGTH_MEDIUM)
            val endOfWeekDay = DateUtils.getDayOfWeekString(day.endOfWeek().dayOfWeek, DateUtils.LENGTH_MEDIUM)
            // Pads day numbers to two digits, so day 3 to day 9 renders as "03 - 09" after each
            // weekday name.
            val dayNumberFormat = DecimalFormat("00")
            val startOfWeekDayNumber = dayNumberFormat.format(day.startOfWeek().dayOfMonth)
            val endOfWeekDayNumber = dayNumberFormat.format(day.endOfWeek().dayOfMonth)

            findViewById<TextView>(R.id.week_information).text = "$startOfWeekDay $startOfWeekDayNumber - $endOfWeekDay $endOfWeekDayNumber"
        }
    }

    override fun updateWidgets(weekView: ArrayList<HabitWeekWidgetItem>) {
        // There are exactly three cards, filled in order. With two items the third card is gone,
        // and items beyond the third are never shown.
        val widgets: Array<HabitWeekWidgetView> = arrayOf(findViewById(R.id.habit_widget_card_1),findViewById(R.id.habit_widget_card_2),findViewById(R.id.habit_widget_card_3))
         widgets.forEachIndexed { index, habitWeekWidgetView ->
            if (index < weekView.count()) {
                habitWeekWidgetView.visible()
                // Habit taps open the detail screen. Date taps go through presenter.view, which
                // onCreate set to this activity, and close the screen with that day.
                habitWeekWidgetView.bind(weekView[index], object: HabitWeekWidgetView.Listener {
                    override fun onHabitClick(habit: Habit) {
                        presenter.navigator.openHabitDetail(habit)
                    }

                    override fun onDateClick(day: Timestamp) {
                        presenter.view.returnSelectedDay(day)
                    }
                })
            } else {
                habitWeekWidgetView.gone()
            }
        }
    }

    override fun showNoContentView() {
        findViewById<NoContentView>(R.id.no_content_view).visibility = View.VISIBLE
    }

    override fun hideNoContentView() {
        findViewById<NoContentView>(R.id.no_content_view).gone()
    }

    override fun showLoader(){
        findViewById<BrandAwareLoader>(R.id.loader).visible()
    }

    override fun hideLoader(){
        findViewById<BrandAwareLoader>(R.id.loader).gone()
    }
    override fun hideScrollView(){
        findViewById<NestedScrollView>(R.id.scroll_view).gone()
    }
    override fun showScrollView(){
        findViewById<NestedScrollView>(R.id.scroll_view).visible()
    }
    override fun hideEditButton() {
        findViewById<BrandAwareRoundedButton>(R.id.edit_button).gone()
    }

    override fun showEditButton() {
        findViewById<BrandAwareRoundedButton>(R.id.edit_button).visible()
    }

    override fun returnSelectedDay(day: Timestamp) {
        // Reuses the launching intent as the result, so any extras it arrived with go back to the
        // caller along with the chosen day.
        intent.putExtra("extra_timestamp", day)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}

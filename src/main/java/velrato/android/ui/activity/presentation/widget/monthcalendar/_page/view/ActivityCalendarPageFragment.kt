/*
 * Shows one month of the activity calendar as a grid of day cells, with icons for the activities
 * on each day. The selected date and an optional MonthCalendarSetup come in through the fragment
 * arguments. onViewCreated fills the weekday header, builds 42 day holders and caches them on the
 * grid, keyed by each day's midnight epoch seconds, then attaches itself to the presenter.
 * onResume applies the selected date and asks the presenter to load items, which come back through
 * showItems and are matched to cells by that same key. onPause clears the grid and the presenter's
 * subscriptions, so each resume loads the items again.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarSetup
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.widget.monthcalendar.ActivityCalendarPagerAdapter
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.model.MonthCalendarItem
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.model.MonthCalendarItemType
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.presenter.ActivityCalendarPagePresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlin.math.min

class ActivityCalendarPageFragment : Fragment(), ActivityCalendarPagePresenter.View {

    @Inject lateinit var presenter: ActivityCalendarPagePresenter
    @Inject lateinit var dateFormatter: DateFormatter

    /**
     * Read on every access, not stored. It throws if the fragment has no arguments, and falls back
     * to the current time when the date extra is missing.
     */
    val selectedTimestamp: Timestamp
        get() = Timestamp.fromMillis(arguments!!.getLong(EXTRA_SELECTED_DATE, System.currentTimeMillis()))

    /**
     * Resolved once. It stays null when no setup was passed, and then no day cells are built and
     * no selection is applied.
     */
    val monthCalendarSetup: MonthCalendarSetup? by lazy { arguments?.getSerializable(EXTRA_SETUP) as MonthCalendarSetup? }

    var listener: ActivityCalendarPagerAdapter.Listener? = null

    /**
     * These answer the presenter's view contract by handing it the fragment's argument values and
     * its pager listener.
     */
    override fun displayedMonth() = selectedTimestamp
    override fun monthSetup() = monthCalendarSetup
    override fun pagerListener() = listener
    override fun showSelectedDay(selectedDay: Timestamp) = setSelectedDate(selectedDay)

    companion object {
        private const val EXTRA_SELECTED_DATE = "extra_selected_date"
        private const val EXTRA_SETUP = "extra_setup"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        InjectorActivityUI.fragmentComponent(this).injectActivityCalendarPageFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_activity_calendar_month, container, false)
    }

    override fun onPause() {
        super.onPause()

        requireView().findViewById<ActivityCalenderPageGridLayout>(R.id.grid).clean()
        // Clears the presenter's subscriptions while paused. onResume calls loadDayItems again to
        // reload.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()

        monthCalendarSetup?.let {
            setSelectedDate(it.selectedDate)
        }

        // Runs after onViewCreated has set presenter.view, so the presenter can call back into
        // showItems.
        presenter.loadDayItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header starts at the locale's first day of the week. Adding i can pass 7 (Monday 2 +
        // 6 = 8), and the lenient Calendar resolves that to the following Sunday, which still
        // gives the right weekday name.
        val firstDayOfWeek = Timestamp.today().toCalendar().firstDayOfWeek
        val calendar = Calendar.getInstance()
        // Child 0 of the root layout is taken as the weekday row, with one TextView per column.
        val weekdayRow = (this.view as ViewGroup).getChildAt(0) as ViewGroup
        for (i in 0..6) {
            calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek + i)
            val weekday = dateFormatter.formatLocalizedDate(
                DateFormatter.DateFormat._THU,
                Timestamp.fromSeconds(calendar.timeInMillis / 1000),
                false,
            )
            // Keeps at most two characters and upper-cases the first one, so "monday" becomes
            // "Mo". Locale.ROOT keeps the case change independent of the device locale.
            val shortenedWeekday = weekday
                .substring(0, min(2, weekday.length))
                .run { substring(0, 1).uppercase(Locale.ROOT) + substring(1) }
            (weekdayRow.getChildAt(i) as TextView).text = shortenedWeekday
        }

        monthCalendarSetup?.let { monthSetup ->
            val selectedDate = selectedTimestamp
            val month = requireView().findViewById<ActivityCalenderPageGridLayout>(R.id.grid)

            val calendar = selectedDate.toCalendar()
            // Go to the first day of the month
            calendar.set(Calendar.DAY_OF_MONTH, 1)

            // Move the calendar back to the closest weekday that we have column header for
            calendar.get(Calendar.DAY_OF_WEEK)
            // The get call just before this forces Calendar to recompute its fields after the
            // day-of-month change. The week-start set then lands inside the week that holds the
            // 1st, which is the top-left cell.
            calendar.set(Calendar.DAY_OF_WEEK, Timestamp.today().toCalendar().firstDayOfWeek)
            val visibleDayCalendar = Timestamp.fromMillis(calendar.timeInMillis).toCalendar()

            // A date stored on the grid by setSelectedDate takes precedence over the setup's own
            // selected date.
            month.newSelectedDate?.let { monthSetup.selectedDate = it }

            // 42 cells are six rows of seven, enough for any month. For example, a 31-day month
            // whose 1st falls on the last column of the week needs 6 + 31 = 37 cells.
            for (i in 0..41) {
                val dateView = month.getChildAt(i)
                // An undefined position with weight 1 lets GridLayout place the cells in order and
                // share the width equally.
                val spec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                val layoutParams = GridLayout.LayoutParams(spec, spec)
                dateView.layoutParams = layoutParams

                val holder = ActivityCalendarDayViewHolder(dateView)
                val timestamp = Timestamp.fromMillis(visibleDayCalendar.timeInMillis)
                holder.day = timestamp
                holder.month = selectedDate
                holder.monthSetup = monthSetup
                if (timestamp.isSameMonth(selectedDate)) {
                    dateView.findViewById<TextView>(R.id.date).show()
                    dateView.findViewById<TextView>(R.id.date).text = timestamp.dayOfMonth.toString()

                    dateView.findViewById<ConstraintLayout>(R.id.day).isClickable = true
                    dateView.findViewById<ConstraintLayout>(R.id.day).setOnClickListener {
                        holder.highlightDayInMonth()
                        // Highlights the cell at once and publishes the day on the shared bus for
                        // other listeners.
                        ActivityCalendarPageBus.dayClicks.onNext(timestamp)
                    }

                    if (timestamp.isSameDay(holder.monthSetup.selectedDate)) {
                        holder.highlightDayInMonth()
                    } else {
                        holder.resetStyle()
                    }
                } else {
                    // Days outside the month are made INVISIBLE rather than GONE, so they keep
                    // their grid slot and the columns stay aligned.
                    dateView.findViewById<TextView>(R.id.date).visibility = View.INVISIBLE
                    dateView.findViewById<BrandAwareImageView>(R.id.circle).visibility = View.INVISIBLE
                    dateView.findViewById<ConstraintLayout>(R.id.day).isClickable = false
                }

                visibleDayCalendar.add(Calendar.DAY_OF_MONTH, 1)
                // The key is the day's midnight in epoch seconds, the same key showItems uses to
                // find the cell.
                month.cachedViews[timestamp.withTime(0, 0, 0).toEpochSeconds()] = holder
            }
        }

        presenter.view = this
    }

    fun setSelectedDate(timestamp: Timestamp) {
        monthCalendarSetup?.selectedDate = timestamp
        // Needs the view to exist, because requireView throws before onCreateView or after the
        // view is destroyed.
        requireView().findViewById<ActivityCalenderPageGridLayout>(R.id.grid).newSelectedDate = timestamp
    }

    override fun showItems(activityCalendarItems: List<MonthCalendarItem>) {
        val month = requireView().findViewById<ActivityCalenderPageGridLayout>(R.id.grid)
        // Items whose day has no cached cell, such as days outside the 42 visible cells, are
        // skipped without error.
        activityCalendarItems.forEach { calendarItem ->
            val cachedView = month.cachedViews[calendarItem.dayTimestamp.withTime(0, 0, 0).toEpochSeconds()]
            val cachedHolder = cachedView as ActivityCalendarDayViewHolder?
            if (cachedHolder != null) {
                // Exercise items are dropped for non-fitness clubs, and class items are dropped
                // when no club enables the schedule feature.
                if (cachedHolder.clubFeatures.isNonFitnessClub && calendarItem.type == MonthCalendarItemType.EXERCISE) {
                    return@forEach
                } else if (!cachedHolder.clubFeatures.isEnabledByAnyClub(ClubFeatureOption.SCHEDULE) && calendarItem.type == MonthCalendarItemType.CLASSES) {
                    return@forEach
                }

                val resId = if (calendarItem.isDone) {
                    calendarItem.type.resIdDoneState
                } else {
                    calendarItem.type.resIdUndoneState
                }

                // A done item adds its done icon only when the cell has no icon stored under the
                // undone resource of that type.
                if (calendarItem.isDone) {
                    if (!cachedHolder.iconViews.containsKey(calendarItem.type.resIdUndoneState)) {
                        cachedHolder.addIcon(resId)
                    }
                } else if (cachedHolder.iconViews.containsKey(calendarItem.type.resIdDoneState)) {
                    // A pending item on a cell already showing the done icon hides that icon and
                    // removes its entry before adding the undone icon.
                    cachedHolder.iconViews[calendarItem.type.resIdDoneState]!!.hide()
                    cachedHolder.iconViews.remove(calendarItem.type.resIdDoneState)
                    cachedHolder.addIcon(calendarItem.type.resIdUndoneState)
                } else {
                    cachedHolder.addIcon(resId)
                }
            }
        }
    }
}

/*
 * Renders one month of a month calendar as a 6 by 7 grid of day cells below a row of weekday
 * labels. onViewCreated reads the setup and selected-date arguments, computes the first visible
 * day and binds a CalendarDayViewHolder to each cell, registering it in the grid by day. onResume
 * re-applies the selected date and forwards day clicks from CalendarPageBus to the listener;
 * onPause clears both. Taps on in-month cells also reach the listener directly.
 */
package velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import velrato.android.common.data.RxBus
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.CalendarPagerAdapter
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarSetup
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.CalendarPageBus
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.presenter.CalendarPagePresenter
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fragment_calendar_month.*
import java.util.Calendar
import javax.inject.Inject

class CalendarPageFragment : Fragment(), CalendarPagePresenter.View {

    @Inject lateinit var presenter: CalendarPagePresenter
    @Inject lateinit var dateFormatter: DateFormatter

    /**
     * This is null when the fragment has no "extra_setup" argument; the grid is then left unbound.
     */
    private val monthSetup by lazy { arguments?.getSerializable("extra_setup") as MonthCalendarSetup? }
    /**
     * The caller sets this. Both click paths go through it, and neither does anything while it is
     * null.
     */
    @JvmField var listener: CalendarPagerAdapter.Listener? = null

    companion object {
        const val EXTRA_SELECTED_DATE = "extra_selected_date"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onViewCreated, which uses dateFormatter and presenter.
        CommonInjector.getFragmentComponent(this).injectCalendarPageFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_calendar_month, container, false)
    }

    override fun onPause() {
        super.onPause()

        (grid as CalenderPageGridLayout).clearSelection()
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()

        // Restores the highlight that onPause removed, using the setup's current selectedDate.
        monthSetup?.let { setSelectedDate(it.selectedDate) }

        presenter.subscriptions.add(RxBus.subscribeSafely(CalendarPageBus.getDayClickedObservable()) { day ->
            listener?.onDateSelected(day)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val firstDay = Timestamp.toCalendar(Timestamp.now()).firstDayOfWeek
        val calendar = Calendar.getInstance()

        val row = (this.view as ViewGroup).getChildAt(0) as ViewGroup
        // Fills the seven header labels starting from the locale's first weekday, so the header
        // order matches the grid's columns.
        for (day in 0..6) {
            calendar[Calendar.DAY_OF_WEEK] = firstDay + day
            val dayOfTheWeek = dateFormatter.formatLocalizedDate(DateFormatter.DateFormat._THU,
                Timestamp.fromSeconds(calendar.timeInMillis / 1000),
                false
            )
            var shortened = dayOfTheWeek.substring(0, 2.coerceAtMost(dayOfTheWeek.length))
            // Keeps at most two letters and capitalises the first; for example, a name beginning
            // "mo" becomes "Mo".
            shortened = shortened.substring(0, 1).uppercase() + shortened.substring(1)

            val child = row.getChildAt(day)
            (child as TextView).text = shortened
        }

        val setup = monthSetup
        if (setup != null) {
            val grid = this.grid as CalenderPageGridLayout
            // The value is read through Timestamp.fromMillis, so the argument is taken as
            // milliseconds; without it, the page shows the current month.
            val timeInSeconds = requireArguments().getLong(EXTRA_SELECTED_DATE, System.currentTimeMillis())
            val month = Timestamp.fromMillis(timeInSeconds)

            val monthTime = Timestamp.toCalendar(month)
            monthTime[Calendar.DAY_OF_MONTH] = 1

            // Reading a field makes the calendar recompute before the weekday is changed
            val dayOfWeek = monthTime[Calendar.DAY_OF_WEEK]
            // Moves back to the start of the week that holds the 1st, so the grid opens on or
            // before it. For example, with weeks starting on Monday and the 1st on a Wednesday,
            // the first cell is the Monday two days earlier.
            monthTime[Calendar.DAY_OF_WEEK] = Timestamp.toCalendar(Timestamp.now()).firstDayOfWeek
            val firsDayOfView = Timestamp.toCalendar(Timestamp.fromMillis(monthTime.timeInMillis))

            // A date already selected on this grid overrides the one in the setup.
            grid.selectedDay?.let { setup.selectedDate = it }

            // The 42 cells cover 6 rows of 7 days, matching the grid's rowCount and columnCount,
            // which is enough for any month.
            for (day in 0 until 42) {
                val itemView = grid.getChildAt(day)

                val params = GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f)
                )
                itemView.layoutParams = params

                val holder = CalendarDayViewHolder(itemView)
                val currentDay = Timestamp.fromCalendar(firsDayOfView)
                holder.day = currentDay
                holder.month = month
                holder.monthSetup = setup

                // Padding days from neighbouring months stay in the layout but are hidden and
                // unclickable.
                if (currentDay.isSameMonth(month)) {
                    itemView.findViewById<TextView>(R.id.date).visible()
                    itemView.findViewById<TextView>(R.id.date).text = currentDay.dayOfMonth.toString()
                    // This is reset to clickable each time because bindUnselected may turn it off
                    // for days outside minDate or maxDate.
                    itemView.findViewById<ConstraintLayout>(R.id.day).isClickable = true
                    itemView.findViewById<ConstraintLayout>(R.id.day).setOnClickListener { listener?.onDateSelected(currentDay) }

                    if (currentDay.isSameDay(holder.monthSetup.selectedDate)) {
                        holder.bindSelected()
                    } else {
                        holder.bindUnselected()
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.date).visibility = View.INVISIBLE
                    itemView.findViewById<BrandAwareImageView>(R.id.circle).visibility = View.INVISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.day).isClickable = false
                }

                // Advances the shared calendar by one day for the next cell.
                firsDayOfView.add(Calendar.DAY_OF_MONTH, 1)
                // The key is the day's midnight in epoch seconds, the same key that
                // setNewSelectedDate looks up.
                grid.holders[currentDay.withTime(0, 0, 0).toEpochSeconds()] = holder
            }
        }

        presenter.view = this
    }

    override fun setSelectedDate(timestamp: Timestamp) {
        // Updates the setup and moves the highlight in the grid; a date with no cell on this page
        // only clears the old highlight.
        monthSetup?.selectedDate = timestamp
        (grid as CalenderPageGridLayout).setNewSelectedDate(timestamp)
    }

    override fun getListener(): CalendarPagerAdapter.Listener? = listener

    override fun getSetup(): MonthCalendarSetup? = monthSetup

}

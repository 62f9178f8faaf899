/*
 * Shows a horizontally swipeable strip of weeks, built on ViewPager2, where each page is a
 * WeekPagerFragment showing seven days. The adapter maps page positions to week offsets from the
 * current week, with a large base offset so the user can swipe both ways. currentSelectedDay is
 * shared state: the adapter passes it to each new page, page fragments update it through their
 * listener, and WeekPagerPageChangeCallback moves it to the same weekday when the page changes.
 * Outside callers drive the widget through setSelectedDay, updateWeekFragment and
 * setWeekDayIndicators, which act on the page currently shown.
 */
package velrato.android.virtuagym.presentation.widget.weekpager

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.domain.extensions.getCurrentFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Calendar

class WeekPager(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {
    // Child views looked up by id, filled on first access
    private val viewCache = LinkedHashMap<Int, View>()
    /**
     * Day currently highlighted; new pages are created with it and page changes keep its weekday.
     */
    var currentSelectedDay = Timestamp.Factory.now()
    /**
     * Receives day taps and week changes; when it is null those events are dropped.
     */
    var onDateChangeListener: DateChangedListener? = null

    private lateinit var weekAdapter: WeekPager.Adapter

    /**
     * Once setWeekDayIndicators has turned this on, pages created later are told to show
     * indicators too.
     */
    var indicatorsEnabled = false

    interface DateChangedListener {
        fun onDateChanged(date: Timestamp)
        fun onWeekChanged(weekOffset: Int)
    }

    init {
        // The layout must be inflated before the viewPager lookup below, or the lookup finds no
        // view.
        View.inflate(context, R.layout.widget_week_pager, this)

        this.currentSelectedDay = Timestamp.Factory.now()
        weekAdapter = Adapter()
        // Today's week has offset 0, so the pager starts at position 0 + 20000 = 20000.
        val currentPosition = weekOffsetFor(currentSelectedDay) + weekAdapter.baseOffset
        val viewPager = viewPager as ViewPager2
        with(viewPager) {
            adapter = weekAdapter
            // Keeps one page on each side alive, so the neighbouring weeks are ready when the user
            // swipes.
            offscreenPageLimit = 1
            setCurrentItem(currentPosition, false)
        }

        viewPager.registerOnPageChangeCallback(WeekPagerPageChangeCallback(this))
    }

    inner class Adapter : FragmentStateAdapter(context as FragmentActivity) {
        /**
         * Position baseOffset is the current week, so pages cover offsets from -20000 to 19999
         * weeks.
         */
        val baseOffset = 20000 // start at the past, too far to be handled realistically

        override fun getItemCount() = baseOffset * 2

        override fun createFragment(position: Int): Fragment {
            // For example, position 20003 gives weekOffset 3, the week three weeks after the
            // current one.
            val weekOffset = position - baseOffset

            // The calendar is used only for the locale's first day of the week.
            val startCalendar = Timestamp.toCalendar(Timestamp.Factory.now())
            val firstDayOfWeek = startCalendar.firstDayOfWeek
            val timestamps: MutableList<Long> = mutableListOf()
            val cal = Calendar.getInstance()
            // The calendar starts at the current time, so each timestamp below carries today's
            // time of day. Calendar.getInstance is lenient, so moving WEEK_OF_MONTH past the
            // month's bounds rolls into the next or previous month.
            cal.set(Calendar.WEEK_OF_MONTH, cal.get(Calendar.WEEK_OF_MONTH) + weekOffset)
            for (i in 0 .. 6) {
                cal.set(Calendar.DAY_OF_WEEK, firstDayOfWeek + i)
                timestamps.add(cal.timeInMillis)
            }

            // Each new page receives its seven days, the day to highlight and whether indicators
            // are on.
            val extras = Bundle().apply {
                putLongArray("extra_timestamps", timestamps.toLongArray())
                putLong("extra_selected_day_millis", currentSelectedDay.toMillis())
                putBoolean("extra_uses_indicators", indicatorsEnabled)
            }

            val fragment = WeekPagerFragment()
            fragment.arguments = extras
            // A tap on a day inside a page updates the shared selection and forwards the date to
            // onDateChangeListener.
            fragment.listener = object : WeekPagerFragment.Listener {
                override fun onDaySelected(dayTimestamp: Timestamp) {
                    currentSelectedDay = dayTimestamp
                    onDateChangeListener?.onDateChanged(dayTimestamp)
                }
            }
            return fragment
        }

    }

    /**
     * If the current page already contains the date, only the highlight moves. Otherwise the pager
     * scrolls, animated, to the date's week. Nothing happens when no page fragment is found.
     */
    fun setSelectedDay(date: Timestamp) {
        currentSelectedDay = date
        getSelectedWeekFragment()?.let { weekFragment ->
            weekFragment.dayTimestampList.firstOrNull {
                Timestamp.Factory.fromMillis(it).isSameDay(date)
            } ?: run {
                currentSelectedDay = date
                val currentPosition = weekOffsetFor(date) + weekAdapter.baseOffset
                (viewPager as ViewPager2).setCurrentItem(currentPosition, true)
            }
            updateWeekFragment(date)
        }
    }

    /**
     * Stores the date and highlights it on the page currently shown, if there is one.
     */
    fun updateWeekFragment(date: Timestamp) {
        currentSelectedDay = date
        getSelectedWeekFragment()?.selectDay(date)
    }

    /**
     * Indicator states are looked up by each day's noon timestamp in milliseconds, so the map keys
     * must be noon values. A day with no entry is set to INVISIBLE.
     */
    fun setWeekDayIndicators(weekDayIndicatorStates: Map<Long, WeekPagerDayView.WeekDayIndicatorState>) {
        indicatorsEnabled = true
        getSelectedWeekFragment()?.run {
            val parent = requireView().findViewById<LinearLayout>(R.id.item_container)
            parent.children.forEach { child ->
                val dayView = child as WeekPagerDayView
                val indicatorState = weekDayIndicatorStates[dayView.dayTimestamp.noon().toMillis()]
                        ?: WeekPagerDayView.WeekDayIndicatorState.INVISIBLE
                dayView.indicatorState = indicatorState
            }
        }
    }

    /**
     * Returns null when the pager has no fragment at its current position.
     */
    private fun getSelectedWeekFragment(): WeekPagerFragment? {
        return (viewPager as ViewPager2).getCurrentFragment((context as FragmentActivity).supportFragmentManager)
                as WeekPagerFragment?
    }

    /**
     * A missing view is not cached, so a later call tries the lookup again.
     */
    val viewPager: View?
        get() {
            var view = viewCache[R.id.view_pager]
            if (view == null) {
                view = findViewById(R.id.view_pager)
                if (view != null) {
                    viewCache[R.id.view_pager] = view
                }
            }
            return view
        }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * An unset timestamp counts as the current week. Otherwise the day gap between the two
         * week starts is divided by 7 with integer division. A gap of 14 gives 2, and -10
         * truncates to -1.
         */
        fun weekOffsetFor(compareTimestamp: Timestamp): Int {
            return if (compareTimestamp.isUnset) {
                DEFAULT_VALUE
            } else {
                val today = Timestamp.Factory.now()
                val currentWeekStart = today.startOfWeek()
                val compareWeekStart = compareTimestamp.startOfWeek()
                val daysBetween = currentWeekStart.daysBetween(compareWeekStart)
                val weeksBetween = daysBetween / 7
                weeksBetween
            }
        }
    }
}

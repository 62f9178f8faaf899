/*
 * Gives a FragmentStatePagerAdapter a fixed span of pages whose middle page is the starting point.
 * Each subclass picks an Interval through getInterval, and getItem reads that Interval's
 * java.util.Calendar field.
 */
package velrato.android.common.presentation.widget.calendarviewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import java.util.Calendar
import kotlin.math.roundToInt

abstract class CalendarPagerAdapter protected constructor(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    abstract fun getInterval(): Interval

    /**
     * The count is fixed at 1000, and CalendarViewPager starts on the middle of this range.
     */
    override final fun getCount(): Int {
        return 1000
    }

    final override fun getItem(position: Int): Fragment {
        // The middle page is 1000 / 2f = 500.0, which rounds to 500, the same start page
        // CalendarViewPager computes.
        val startPos = (count / 2f).roundToInt()
        val calendarField = getInterval().calendarField
        throw NullPointerException()
    }

    /**
     * Returning POSITION_NONE for every item makes notifyDataSetChanged drop and rebuild all live
     * pages instead of keeping any of them.
     */
    final override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Each constant carries the java.util.Calendar field constant for its step size.
     */
    enum class Interval private constructor(val calendarField: Int) {

        DAY(Calendar.DAY_OF_YEAR),

        WEEK(Calendar.WEEK_OF_YEAR),

        MONTH(Calendar.MONTH),

        YEAR(Calendar.YEAR)
    }

    companion object
}

/*
 * Wraps a ViewPager that accepts only a CalendarPagerAdapter and, once one is set, moves to the
 * middle page so there are pages on both sides.
 */
package velrato.android.common.presentation.widget.calendarviewpager

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import kotlin.math.roundToInt

class CalendarViewPager protected constructor(context: android.content.Context) : ViewPager(context) {

    override fun setAdapter(adapter: PagerAdapter?) {
        // A null adapter fails this check as well, so setAdapter(null) throws.
        if (adapter !is CalendarPagerAdapter) {
            throw IllegalArgumentException("Should be of type CalendarPagerAdapter")
        }
        super.setAdapter(adapter)
        // For the adapter's 1000 pages this is 1000 / 2f = 500.0, rounded to 500.
        val startPos = (adapter.count / 2f).roundToInt()
        this.setCurrentItem(startPos)
    }
}

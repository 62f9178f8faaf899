/*
 * Reacts when the week pager settles on a new page. It keeps the selected weekday, so if Wednesday
 * was selected, swiping selects that page's Wednesday, then reports the new week's offset to the
 * pager's listener. It reads and writes the pager's currentSelectedDay and reaches the page
 * fragment through the activity's fragment manager.
 */
package velrato.android.virtuagym.presentation.widget.weekpager

import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import velrato.android.virtuagym.domain.extensions.getFragmentAt
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import android.widget.LinearLayout

class WeekPagerPageChangeCallback(private val weekPager: WeekPager) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        with (weekPager) {
            // The fragment can be null when the page has not been created yet. In that case the
            // selection stays as it was.
            val fragment = (viewPager as ViewPager2).getFragmentAt((context as FragmentActivity).supportFragmentManager, position) as WeekPagerFragment?
            fragment?.run {
                val dayOfWeek = currentSelectedDay.dayOfWeek
                val weekView = view?.findViewById<LinearLayout>(R.id.item_container)
                val dayViewOfWeek = weekView?.children?.firstOrNull {
                    (it as WeekPagerDayView).dayTimestamp.dayOfWeek == dayOfWeek
                } as WeekPagerDayView?

                dayViewOfWeek?.dayTimestamp?.let {
                    currentSelectedDay = it
                    selectDay(it)
                }
            }

            // The selected day has already moved into the new page, so the offset describes that
            // page's week. onWeekChanged fires even when no fragment was found.
            val weekOffset = WeekPager.weekOffsetFor(currentSelectedDay.endOfWeek())
            onDateChangeListener?.onWeekChanged(weekOffset)
        }
    }
}

/*
 * Supplies a ViewPager2 with one CalendarPageFragment per month over 2000 pages. Page
 * startPosition is the current month, and each other page is offset from it by one month per step.
 * Each fragment receives that month's time, the shared setup and, if one is set, the date
 * listener.
 */
package velrato.android.common.presentation.widget.bottomsheet.monthcalendar

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.view.CalendarPageFragment
import java.util.Calendar

class CalendarPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val setup: MonthCalendarSetup
) : androidx.viewpager2.adapter.FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Lets the user page 1000 months back and 999 forward from the current month within the 2000
     * items.
     */
    val startPosition = 1000

    interface Listener {
        fun onDateSelected(date: Timestamp)
    }

    var listener: Listener? = null

    override fun getItemCount() = 2000

    override fun createFragment(position: Int): Fragment {
        // Example: position 1003 gives +3 months and position 998 gives -2.
        val month = position - startPosition
        // The calendar starts from the current moment, so day and time carry over. When the target
        // month is shorter, Calendar clamps the day to that month's last day.
        val calendar = Calendar.getInstance().apply {
            add(Calendar.MONTH, month)
        }

        val fragment = CalendarPageFragment()
        fragment.arguments = Bundle().apply {
            putLong("extra_selected_date", Timestamp.Factory.fromMillis(calendar.timeInMillis).toMillis())
            putSerializable("extra_setup", setup)
        }
        // Only fragments created after the listener is assigned receive it.
        listener?.let {
            fragment.listener = it
        }

        return fragment
    }
}

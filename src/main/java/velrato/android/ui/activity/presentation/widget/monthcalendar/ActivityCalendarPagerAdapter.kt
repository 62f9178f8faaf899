/*
 * Supplies ViewPager2 with month pages over 2000 positions, where position 1000 is the current
 * month and each step away shifts the month by one. Each page fragment gets its month date and the
 * shared setup through its arguments. The adapter's listener, if set, is handed to each fragment
 * as it is created.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarSetup
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarPageFragment
import java.util.Calendar

class ActivityCalendarPagerAdapter(fragmentActivity: FragmentActivity, val setup: MonthCalendarSetup) : FragmentStateAdapter(fragmentActivity) {

    interface Listener {
        fun onDateSelected(date: Timestamp)
    }

    val pageOffset = 1000

    var listener: Listener? = null

    override fun createFragment(page: Int): Fragment {
        // Example: page 998 gives -2, so the page shows the month two before today, keeping
        // today's day of month as far as Calendar.add allows.
        val monthsToAdvance = page - pageOffset
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, monthsToAdvance)
        val date = Timestamp.Factory.fromMillis(calendar.timeInMillis)

        val fragment = ActivityCalendarPageFragment()
        with (Bundle()) {
            putLong("extra_selected_date", date.toMillis())
            putSerializable("extra_setup", setup)
            fragment.arguments = this
        }

        listener?.let { listener ->
            fragment.listener = listener
        }

        return fragment
    }

    override fun getItemCount() = pageOffset * 2
}

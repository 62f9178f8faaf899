/*
 * Builds one ScheduleDayFragment per pager position, passing that position's day as a serialized
 * argument and giving every page the same listener.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.view

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import velrato.android.virtuagym.presentation.widget.calendar.view.DayAdapter

class ScheduleDayAdapter(context: Context, val listener: ScheduleDayFragment.Listener) : DayAdapter(context) {

    override fun createFragment(position: Int): Fragment {
        val day = getDayForPosition(position)

        val bundle = Bundle()
        // The fragment's timestamp getter reads this day back under the same key.
        bundle.putSerializable(ScheduleDayFragment.EXTRA_TIMESTAMP, day)

        return ScheduleDayFragment().apply {
            arguments = bundle
            this.listener = this@ScheduleDayAdapter.listener
        }
    }
}

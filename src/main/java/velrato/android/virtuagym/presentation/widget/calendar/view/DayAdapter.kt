/*
 * Maps a fixed range of 20000 ViewPager2 positions onto days, with the middle position standing
 * for today. It converts both ways between positions and Timestamps.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.data.unit.Timestamp
import java.util.Calendar

open class DayAdapter(context: Context) :
    FragmentStateAdapter(context as FragmentActivity) {

    /**
     * getItemCount is final and constant, so this is always 20000 / 2 = 10000.
     */
    val centerPosition: Int =
        itemCount / 2

    fun getDayForPosition(position: Int): Timestamp {
        val cal: Calendar = Calendar.getInstance()
        // Position 10003 gives three days after today and 9999 gives yesterday, keeping the
        // current time of day.
        cal.add(Calendar.DAY_OF_YEAR, position - centerPosition)
        return SharedHelpers.timestampOf(cal, Timestamp.Factory)
    }

    fun getPositionForDay(day: Timestamp): Int {
        // A daysBetween of 0 from now maps back to the center position 10000.
        return Timestamp.Factory.now().daysBetween(day) + centerPosition
    }

    override fun createFragment(position: Int): Fragment {
        return Fragment()
    }

    final override fun getItemCount(): Int {
        return 20000
    }
}

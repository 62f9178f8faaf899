/*
 * Builds the connection overview with no member set up and checks its first row after layout. The
 * row's name and subtitle must equal the device's string resources.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The device connections screen: each unlinked device's row shows its name and its own subtitle. */
@RunWith(RobolectricTestRunner::class)
class ConnectionOverviewActivityTest {

    @Test
    fun listsTheDevicesWithTheirSubtitles() {
        val activity = Robolectric.buildActivity(ConnectionOverviewActivity::class.java).setup().get()
        // Lets the list's items be posted before the list is read.
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(R.id.connection_list)!!
        // Measure and layout create the rows; the 5000-pixel height leaves room for more than the
        // first row.
        list.measure(1080, 5000); list.layout(0, 0, 1080, 5000)
        val row = list.getChildAt(0)!!
        assertEquals(activity.getString(R.string.neo_health_go_name), row.findViewById<TextView>(R.id.connection_name)!!.text.toString())
        assertEquals(activity.getString(R.string.neo_health_go_subtitle), row.findViewById<TextView>(R.id.connection_subtitle)!!.text.toString())
    }
}

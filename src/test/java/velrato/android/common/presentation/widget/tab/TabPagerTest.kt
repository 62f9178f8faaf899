/*
 * Sets a tab pager as an activity's content and gives it four pages whose blank views have minimum
 * heights of 100, 200, 300 and 400. It selects the fourth page and measures the pager with an
 * exact width of 1080 and an unspecified height. The pager's measured height must then be exactly
 * 400.
 */
package velrato.android.common.presentation.widget.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A tab pager wraps its height to the page it shows. */
@RunWith(RobolectricTestRunner::class)
class TabPagerTest {

    /**
     * Each page is a blank view with minimum height pageHeight, so under an unspecified height it
     * measures exactly that value. Because every constructor parameter has a default, Kotlin also
     * generates the no-argument constructor that fragments need.
     */
    class Page(private val pageHeight: Int = 0) : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            View(inflater.context).apply { minimumHeight = pageHeight }
    }

    @Test
    fun theFourthTabTakesItsOwnHeight() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A generated id gives the pager the container id that a fragment pager adapter needs to
        // attach its pages.
        val pager = TabPager(activity, null).apply { id = View.generateViewId() }
        activity.setContentView(pager)
        pager.adapter = TabPagerAdapter(activity.supportFragmentManager).apply {
            listOf(100, 200, 300, 400).forEach { addTab(Page(it), "Tab $it") }
        }
        pager.currentItem = 3
        // An UNSPECIFIED height lets the pager pick its own height instead of one imposed by the
        // parent.
        pager.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        assertEquals(400, pager.measuredHeight)
    }
}

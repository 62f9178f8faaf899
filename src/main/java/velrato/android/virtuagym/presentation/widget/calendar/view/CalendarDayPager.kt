/*
 * Hosts a ViewPager2 of day pages, each one a fragment built for the day that its adapter position
 * maps to. Setup inflates the layout, attaches the adapter, jumps to position 10000 and only then
 * registers the page callback, which reports each selected page's day through pageListener. Clicks
 * inside the pages reach a single forwarding object that reads the pager's listener field at click
 * time, so that field can be set or replaced after construction.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.view.CalendarDayPageFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class CalendarDayPager(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {
    internal lateinit var adapter: CalendarDayAdapter

    var pageListener: ((timestamp: Timestamp) -> Unit)? = null

    var listener: CalendarDayPageFragment.Listener? = null

    /**
     * Keyed by view id. Only views that were found get stored, so a missing view is searched for
     * again on every call.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    init {
        inflate(context, R.layout.widget_day_pager, this)

        adapter = CalendarDayAdapter(context, object : CalendarDayPageFragment.Listener {
            override fun onNoContentActionClicked() {
                listener?.onNoContentActionClicked()
            }

            override fun onConfirmed(confirmationText: String) {
                listener?.onConfirmed(confirmationText)
            }
        })
        pagerView.adapter = adapter

        // 10000 is the starting position; which day it stands for is decided by getDayForPosition.
        pagerView.setCurrentItem(10000, false)
        pagerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                pageListener?.invoke(adapter.getDayForPosition(position))
            }
        })
    }

    // Looks up the inner pager view once and keeps it for later calls.
    fun findPagerView(): View? {
        val id = R.id.day_pager_inner
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * The cast runs on every access, so it throws if day_pager_inner is missing or is not a
     * ViewPager2.
     */
    internal val pagerView: ViewPager2
        get() = findPagerView() as ViewPager2

    inner class CalendarDayAdapter(context: Context, private val listener: CalendarDayPageFragment.Listener) : DayAdapter(context) {
        override fun createFragment(position: Int): Fragment {
            return CalendarDayPageFragment().apply {
                // The page fragment receives its day under the "extra_timestamp" argument key.
                arguments = Bundle().apply { putSerializable("extra_timestamp", getDayForPosition(position)) }
                // Every page shares the adapter's single forwarding listener.
                this.listener = this@CalendarDayAdapter.listener
            }
        }
    }
}

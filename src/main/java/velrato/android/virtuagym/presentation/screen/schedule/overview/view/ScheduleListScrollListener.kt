/*
 * Keeps the schedule list, its sticky day header and the week pager in step while the list
 * scrolls. Every scroll reads the topmost visible row, shows its day title in the sticky header
 * and, for user scrolls, hands that day to the week pager; the activity's isProgrammaticScroll
 * flag, cleared when scrolling goes idle, tells the two kinds apart. Near the end of the list it
 * also sets a bottom padding on the list once, stored in the activity's pendingScrollPosition.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.dpToPx
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEmptyItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleHeaderItem
import velrato.android.virtuagym.presentation.widget.recyclerview.ViewPagerLinkableRecyclerView
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPager
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Keeps no state of its own; the flags, adapter and views it works with all live on the activity.
 */
class ScheduleListScrollListener(private val activity: ScheduleActivity) :
    RecyclerView.OnScrollListener() {

    /**
     * Scrolls started by code set isProgrammaticScroll; it is cleared only once scrolling settles,
     * so the week pager ignores the intermediate positions.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.isProgrammaticScroll = false
        }
        super.onScrollStateChanged(recyclerView, newState)
    }

    /**
     * RecyclerView also calls this with dx and dy of 0 when the visible range changes after a
     * layout, so the header and padding update without a user scroll.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        // The cast throws if the list is ever given a layout manager that is not a
        // LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItem >= 0) {
            // If there are no visible items this makes sure that it doesn't crash
            val currentItem = activity.eventAdapter.getItem(firstVisibleItem)
            // The sticky header shows the title of the day the topmost visible row belongs to; an
            // event without a header clears it, and an unknown item type keeps the current text.
            activity.findViewById<TextView>(R.id.sticky_header).text = when (currentItem) {
                is ScheduleHeaderItem ->
                    currentItem.title
                is ScheduleEmptyItem ->
                    currentItem.header.title
                is ScheduleEventItem ->
                    currentItem.header?.title ?: ""
                else ->
                    activity.findViewById<TextView>(R.id.sticky_header).text
            }

            // The day comes from the same row as the header text; an event without a header, or an
            // unknown row, gives null and leaves the pager alone.
            val dateOfCurrentItem = when (currentItem) {
                is ScheduleHeaderItem ->
                    currentItem.startOfDayTimestamp
                is ScheduleEmptyItem ->
                    currentItem.header.startOfDayTimestamp
                is ScheduleEventItem ->
                    currentItem.header?.startOfDayTimestamp
                else ->
                    null
            }

            // Only scrolls made by the user move the week pager, so a jump to a chosen date does
            // not feed back into the pager.
            if (dateOfCurrentItem != null && !activity.isProgrammaticScroll) {
                // Hands the pager the start-of-day timestamp of the topmost row's day.
                activity.findViewById<WeekPager>(R.id.week_pager).updateWeekFragment(dateOfCurrentItem)
            }
        }
        // The bottom padding of the list is computed once, from the measured list, header and item heights
        if (activity.pendingScrollPosition == null) {
            val lastVisibleItem: Int = layoutManager.findLastVisibleItemPosition()
            // The item before the last is measured; with fewer than two items this is negative and
            // findViewByPosition finds nothing.
            val previousToLastItem: Int = activity.eventAdapter.itemCount - 2
            // For example, with 10 items the check passes once the last visible position reaches
            // 8, the position then measured.
            if (lastVisibleItem >= previousToLastItem) {
                // The view is null when that position is not laid out, so the padding is retried
                // on a later scroll.
                val view = layoutManager.findViewByPosition(previousToLastItem)

                view?.let {
                    val tabHeight = 48.dpToPx(activity)
                    // measuredHeight is 0 until the header has been measured, in which case the
                    // padding comes out larger.
                    val toolbarHeight = activity.findViewById<TextView>(R.id.sticky_header).measuredHeight
                    val viewHeight = view.measuredHeight
                    val margin = 8.dpToPx(activity)
                    // The padding lets the second-to-last item scroll up to just under the sticky
                    // header, for example a 1200 px list, 100 px header, 300 px item, 8 dp margin
                    // and 48 dp tab leave the remainder plus 4 px.
                    val padding = activity.findViewById<ViewPagerLinkableRecyclerView>(R.id.list).measuredHeight -
                            toolbarHeight - viewHeight - margin - tabHeight +
                            /* a small adjuster to omit spacing */ 4
                    // Storing the padding makes pendingScrollPosition non-null, which fails the
                    // outer check on every later scroll, so the padding is not recomputed while it
                    // stays set.
                    activity.pendingScrollPosition = padding

                    // Left, top and right padding are kept as they are; only the bottom changes.
                    activity.findViewById<ViewPagerLinkableRecyclerView>(R.id.list)
                        .setPadding(
                            activity.findViewById<ViewPagerLinkableRecyclerView>(R.id.list).paddingLeft,
                            activity.findViewById<ViewPagerLinkableRecyclerView>(R.id.list).paddingTop,
                            activity.findViewById<ViewPagerLinkableRecyclerView>(R.id.list).paddingRight,
                            padding
                        )
                }
            }
        }
        super.onScrolled(recyclerView, dx, dy)
    }
}

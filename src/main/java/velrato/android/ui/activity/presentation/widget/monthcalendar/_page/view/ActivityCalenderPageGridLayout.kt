/*
 * Fixes a month page's grid at seven columns by six rows and holds state that callers of the page
 * fill and read.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import velrato.android.common.data.unit.Timestamp

/**
 * The 7 x 6 day grid of an activity calendar page. It keeps the holder of each day cell, keyed by
 * the epoch seconds of the day's midnight, and a date picked on the page.
 */
class ActivityCalenderPageGridLayout(context: Context?, attrs: AttributeSet?) : GridLayout(context, attrs) {

    var newSelectedDate: Timestamp? = null

    /**
     * Iterates in insertion order; clean is the only member here that changes it.
     */
    val cachedViews = LinkedHashMap<Long, ActivityCalendarDayViewHolder>()

    init {
        columnCount = 7
        rowCount = 6
    }

    /** Drops the cached day holders. */
    fun clean() {
        cachedViews.clear()
    }
}

/*
 * Lays out the month page as 7 columns by 6 rows and tracks which day cell is highlighted, using
 * holders keyed by midnight epoch seconds.
 */
package velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import velrato.android.common.data.unit.Timestamp

class CalenderPageGridLayout(context: Context?, attrs: AttributeSet?) : GridLayout(context, attrs) {

    var selectedDay: Timestamp? = null

    val holders = LinkedHashMap<Long, CalendarDayViewHolder>()

    init {
        columnCount = 7
        rowCount = 6
    }

    fun clearSelection() {
        for (entry in holders.entries) {
            // The loop stops at the first selected holder, relying on setNewSelectedDate to leave
            // at most one cell highlighted.
            if (entry.value.selected) {
                entry.value.bindUnselected()
                break
            }
        }
    }

    fun setNewSelectedDate(timestamp: Timestamp) {
        selectedDay = timestamp
        clearSelection()
        val holder = holders[timestamp.withTime(0, 0, 0).toEpochSeconds()]
        holder?.bindSelected()
    }

}

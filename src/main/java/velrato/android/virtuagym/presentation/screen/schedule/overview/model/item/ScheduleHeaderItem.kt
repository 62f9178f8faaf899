/*
 * List row for a day heading, holding that day's start timestamp and a display title, drawn as
 * view type 0.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.model.item

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem

class ScheduleHeaderItem(val startOfDayTimestamp: Timestamp, val title: String) : ListItem {
    override val viewType = 0

    override val uniqueId: Long
        get() = 0
}

/*
 * List row that pairs a day header with a message string, drawn as view type 2.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.model.item

import velrato.android.common.presentation.adapter.ListItem

class ScheduleEmptyItem(val header: ScheduleHeaderItem, val message: String) : ListItem {
    override val viewType = 2

    /**
     * Returns 0 for every instance, the same as the other schedule items.
     */
    override val uniqueId: Long
        get() = 0
}

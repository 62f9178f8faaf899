/*
 * List row that holds no data; only its view type 3 sets it apart.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.model.item

import velrato.android.common.presentation.adapter.ListItem

class ScheduleWeekEndItem : ListItem {
    override val viewType = 3

    override val uniqueId: Long
        get() = 0
}

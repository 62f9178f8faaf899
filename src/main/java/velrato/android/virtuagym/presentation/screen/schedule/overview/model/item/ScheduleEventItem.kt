/*
 * List row wrapping one schedule event, drawn as view type 1; its header reference may be null.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.model.item

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent

class ScheduleEventItem(val header: ScheduleHeaderItem?, val event: ScheduleEvent) : ListItem {
    override val viewType = 1

    override val uniqueId: Long
        get() = 0
}

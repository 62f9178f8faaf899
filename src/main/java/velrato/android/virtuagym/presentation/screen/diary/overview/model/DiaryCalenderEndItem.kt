/*
 * Marks the end of the diary calendar list with a fixed view type and a unique id of zero.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.presentation.adapter.ListItem

class DiaryCalenderEndItem : ListItem {
    override val viewType: Int
        get() = DiaryViewType.CALENDER_END

    override val uniqueId: Long
        get() = 0
}

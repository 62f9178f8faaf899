/*
 * Month divider row for the diary list, with view type MONTH_DIVIDER and a unique id that is
 * always 0; clearNewAdded only resets the new-added flag.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp

data class DiaryMonthDividerItem(
    override val timestamp: Timestamp,
    override var isFullGrid: Boolean = true,
    override var isNewAdded: Boolean = false,
) : DiaryDayItem {

    override val uniqueId: Long
        get() = 0L



    override val viewType: Int get() {
        return DiaryViewType.MONTH_DIVIDER
    }

    override fun clearNewAdded() {
        isNewAdded = false
    }

}

/*
 * The common contract of day-bound diary list rows.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem

/**
 * A row of the diary list that belongs to one day. A row that does not span the full grid shares
 * its line with the date column; a newly added row is highlighted until it is cleared.
 */
interface DiaryDayItem : ListItem {

    /**
     * Rows are matched to a day through this value; DiaryActivity.scrollToDay compares it with
     * isSameDay.
     */
    val timestamp: Timestamp

    var isFullGrid: Boolean

    var isNewAdded: Boolean

    fun clearNewAdded()
}

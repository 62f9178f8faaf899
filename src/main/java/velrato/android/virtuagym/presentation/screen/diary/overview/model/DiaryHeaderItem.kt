/*
 * Header row for the diary list, carrying a timestamp, layout flags and a mutable collapsed flag;
 * every header reports uniqueId 0.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp

data class DiaryHeaderItem(
    override val timestamp: Timestamp,
    override var isFullGrid: Boolean = true,
    override var isNewAdded: Boolean = false
) : DiaryDayItem {

    override val viewType: Int
        get() = DiaryViewType.HEADER

    override val uniqueId: Long
        get() = 0

    var isCollapsed = false

    override fun clearNewAdded() {
        isNewAdded = false
    }
}

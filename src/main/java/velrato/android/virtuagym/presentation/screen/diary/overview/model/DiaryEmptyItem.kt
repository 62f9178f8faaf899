/*
 * Placeholder diary list item for a day without entries, identified only by its timestamp. It
 * reports the EMPTY view type and a fixed id, and it compares by timestamp plus two mutable
 * display flags.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp

class DiaryEmptyItem (override val timestamp: Timestamp) : DiaryDayItem {

    override val viewType: Int
        get() = DiaryViewType.EMPTY

    /**
     * Every empty item shares uniqueId 0, so the id cannot tell empty items apart; equals uses the
     * timestamp and the flags.
     */
    override val uniqueId: Long
        get() = 0

    /**
     * Indicates if the list view is full grid.
     */
    override var isFullGrid = false

    /**
     * Indicates this View has been added recently.
     */
    override var isNewAdded = false

    override fun clearNewAdded() {
        isNewAdded = false
    }




    /**
     * Equality includes the mutable flags, so clearNewAdded or a change to isFullGrid alters
     * equals and hashCode results for this item.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiaryEmptyItem) return false

        if (timestamp != other.timestamp) return false
        if (isFullGrid != other.isFullGrid) return false
        if (isNewAdded != other.isNewAdded) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + (if (isFullGrid) 1 else 0)
        result = 31 * result + (if (isNewAdded) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DiaryEmptyItem(" +
                "timestamp=$timestamp, " +
                "isFullGrid=$isFullGrid, " +
                "isNewAdded=$isNewAdded)"
    }
}

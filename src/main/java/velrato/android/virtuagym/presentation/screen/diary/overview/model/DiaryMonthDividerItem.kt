package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp

/**
 * Divider item separating months; the full grid and new-added flags are mutable so the list can
 * update them in place.
 */
data class DiaryMonthDividerItem(
    override val timestamp: Timestamp,
    private var isFullGrid: Boolean = true,
    private var isNewAdded: Boolean = false,
) : DiaryDayItem {

    /**
     * Always 0, so uniqueId does not tell divider items apart.
     */
    override val uniqueId: Long
        get() = 0L

    override fun setFullGrid(fullGrid: Boolean) {
        isFullGrid = fullGrid
    }

    override fun isFullGrid(): Boolean {
        return isFullGrid
    }

    override fun viewType(): Int {
        return DiaryViewType.MONTH_DIVIDER
    }

    override fun clearNewAdded() {
        isNewAdded = false
    }

    override fun isNewAdded(): Boolean {
        return isNewAdded
    }
}

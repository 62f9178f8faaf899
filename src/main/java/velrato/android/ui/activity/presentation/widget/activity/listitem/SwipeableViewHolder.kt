/*
 * Every method has a default body. The direction checks delegate to canSwipe and
 * canSwipeToComplete, so overriding those two sets both directions.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

/**
 * A training day row that can be swiped: to the left to remove it, to the right to mark it
 * completed, and possibly dragged to reorder.
 */
interface SwipeableViewHolder {

    fun isSwipeEnabled(): Boolean = true

    fun canSwipe(): Boolean = true

    fun canSwipeToComplete(): Boolean = false

    fun canSwipeLeft(): Boolean = canSwipe()

    /**
     * Right swipes stay off unless canSwipeToComplete is overridden to return true.
     */
    fun canSwipeRight(): Boolean = canSwipeToComplete()

    fun isDragEnabled(): Boolean = true
}

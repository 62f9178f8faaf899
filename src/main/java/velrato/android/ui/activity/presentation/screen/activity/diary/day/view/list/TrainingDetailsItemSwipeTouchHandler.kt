/*
 * Decides for each touch sequence whether a row was tapped or swiped, keeping the start point and
 * the swiping flag on the holder. A down stores the start, each move past the slop reports a
 * swipe, and an up or cancel either reports a click or ends the swipe. The handler returns true
 * only for a recognised tap.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Touch handler that tells apart a tap and a horizontal swipe on a row while either kind of swipe
 * is on.
 */
internal class TrainingDetailsItemSwipeTouchHandler(private val holder: TrainingDetailsActivityItemViewHolder) : Function2<View, MotionEvent, Boolean> {

    override fun invoke(view: View, event: MotionEvent): Boolean {
        val partialSwipeEnabled = holder.isPartialSwipeEnabled
        val fullSwipeEnabled = holder.isSwipeEnabled()
        // With both swipe modes off, every event falls through to the final return false.
        if (partialSwipeEnabled || fullSwipeEnabled) {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // "down" event - remember X and Y position
                holder.touchStartX = event.x
                holder.touchStartY = event.y

            } else if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                val swipeListener = holder.partialSwipeListener
                val touchSlop = holder.touchSlop

                // Only horizontal travel past touchSlop starts a swipe; vertical moves are ignored
                // here.
                if (abs(holder.touchStartX - event.x) > touchSlop) {
                    holder.isSwiping = true
                    // This fires on every move event beyond the slop, not just the first, so the
                    // listener can receive repeated true calls in one gesture.
                    swipeListener?.onPartialSwipe(holder, true)
                }

            } else if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                // "up" or "cancel" event - check if this was a click or a
                // swipe
                val swipeListener = holder.partialSwipeListener

                val upX = event.x
                val upY = event.y

                // Both distances are measured from the down position. For example, with a slop of
                // 8 and a 100 ms tapTimeout, a press at (100, 50) lifted at (104, 53) after 90 ms
                // counts as a tap.
                val deltaX = abs(holder.touchStartX - upX)
                val deltaY = abs(holder.touchStartY - upY)

                // Time between the down and this event; abs keeps the value positive.
                val durationMillis = abs(event.downTime - event.eventTime)

                val slop = holder.touchSlop

                // A tap needs both axes inside the slop and a press shorter than tapTimeout;
                // anything else, cancel included, ends the swipe.
                if (deltaX < slop && deltaY < slop && durationMillis < holder.tapTimeout) {
                    // Not swiped, click on item
                    val itemClicked = holder.itemClickListener
                    itemClicked?.onItemClicked(holder.item)
                    // Consumes the tap; every other event returns false so normal handling still
                    // runs.
                    return true
                } else {
                    //Stop swiping.
                    holder.isSwiping = false
                    // This also runs for a long or drifting press that never crossed the slop
                    // during moves, so the listener can get false without an earlier true.
                    swipeListener?.onPartialSwipe(holder, false)
                }
            }
        }
        return false
    }
}

/*
 * Handles left and right swipes on training details rows and reports a swipe to OnSwipeListener by
 * adapter position once it passed swipeThreshold and the row is back at rest.
 * convertToAbsoluteDirection records the direction and whether the threshold was reached, using
 * the distance last stored by onChildDraw. onChildDraw then fires the callback when dX returns to
 * zero, because onSwiped does nothing. It also gives one haptic pulse per threshold crossing and
 * paints a background and icon behind the row: accent for left, and a positive check or grey
 * uncheck for right depending on whether the activity, or all of its linked activities, are done.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.content.Context
import android.graphics.Canvas
import android.view.HapticFeedbackConstants

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.presentation.widget.confirmation.view.DispatchingTouchListener
import velrato.android.ui.activity.presentation.widget.activity.listitem.SwipeableViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.TrainingDetailsLinkedActivitiesItemViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Drag flags are 0 and both swipe directions are allowed by default; getSwipeDirs narrows this for
 * each holder.
 */
class TrainingDetailsListItemSwipeTouchHelperCallback(
    val context: Context,
    private val swipeThreshold: Int,
    private val swipeListener: OnSwipeListener,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * Set in convertToAbsoluteDirection, then consumed and cleared in onChildDraw when the row
     * comes back to dX 0.
     */
    private var isSwipeThresholdReached = false
    /**
     * The last horizontal offset seen in onChildDraw: positive means right and negative means
     * left.
     */
    private var swipeDistance: Float = 0f
    /**
     * Limits haptic feedback to one pulse per crossing; it is cleared once the row is back inside
     * the threshold.
     */
    private var isHapticTriggered = false
    /**
     * Holds ItemTouchHelper.LEFT or RIGHT from the last nonzero distance, or NO_DIRECTION before
     * any swipe.
     */
    private var swipeDirection = NO_DIRECTION
    private var swipedViewHolder: RecyclerView.ViewHolder? = null

    /**
     * When true, the next convertToAbsoluteDirection call returns NO_DIRECTION once and resets the
     * flag, after it has already updated the direction state.
     */
    var ignoreNextSwipe: Boolean = false

    /** Set by the list's touch listener: true once the finger is lifted or the touch is cancelled. */
    var isTouchReleased: Boolean = false

    interface OnSwipeListener {
        fun onSwipeLeft(position: Int)
        fun onSwipeRight(position: Int)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Rejects every move, so this callback never reorders rows.
        return false
    }

    /**
     * Does nothing; swipe results reach the listener from onChildDraw instead.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    @Suppress("MagicNumber")
    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_SWIPE -> {
                swipedViewHolder = viewHolder
                // A new DispatchingTouchListener is installed on every swipe frame.
                recyclerView.setOnTouchListener(DispatchingTouchListener(this, 2))
                swipeDistance = dX

                // If the swipe threshold was reached and the swiped View Holder is released,
                // notify listeners of swipe event
                if (isSwipeThresholdReached && dX == 0f) {
                    isSwipeThresholdReached = false
                    isHapticTriggered = false

                    // Validate index
                    when (val swipedIndex = swipedViewHolder!!.adapterPosition) {
                        RecyclerView.NO_POSITION -> Unit
                        else -> when (swipeDirection) {
                            ItemTouchHelper.LEFT -> swipeListener.onSwipeLeft(swipedIndex)
                            ItemTouchHelper.RIGHT -> swipeListener.onSwipeRight(swipedIndex)
                            else -> Unit // Invalid swipe direction
                        }
                    }
                }

                // Trigger haptic feedback when swipe threshold is reached
                if (swipeDistance >= swipeThreshold || swipeDistance <= -swipeThreshold) {
                    if (!isHapticTriggered) {
                        recyclerView.performHapticFeedback(
                            HapticFeedbackConstants.LONG_PRESS,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                        )
                        isHapticTriggered = true
                    }
                }
                if ((swipeDistance < swipeThreshold) && (swipeDistance > -swipeThreshold)) {
                    isHapticTriggered = false
                }
            }
        }

        // The right-swipe background starts as the positive colour with a check and switches to
        // grey with an uncheck for done items.
        var downColor = R.color.positive
        var downIcon = R.drawable.ic_check
        if (viewHolder is TrainingDetailsActivityItemViewHolder) {
            if (viewHolder.item.isDone) {
                downColor = R.color.medium_grey
                downIcon = R.drawable.ic_uncheck
            }
        }
        if (viewHolder is TrainingDetailsLinkedActivitiesItemViewHolder) {
            val activity = viewHolder.item
            // all returns true on an empty list, so a group without linked activities also shows
            // the grey uncheck.
            if (activity.linkedActivities.all { it.isDone }) {
                downColor = R.color.medium_grey
                downIcon = R.drawable.ic_uncheck
            }
        }

        // Draws the backgrounds and icons on the canvas first; the superclass call below then
        // moves the row by dX over them.
        RecyclerViewSwipeDecorator.Builder(
            canvas,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
            .addSwipeLeftBackgroundColor(ContextCompat.getColor(context, R.color.accent))
            .addSwipeLeftActionIcon(R.drawable.ic_selectmode_white)
            .addSwipeRightBackgroundColor(ContextCompat.getColor(context, downColor))
            .addSwipeRightActionIcon(downIcon)
            .create()
            .decorate()

        super.onChildDraw(
            canvas,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    /**
     * Besides resolving flags, this samples swipeDistance. With threshold 200, a distance of 250
     * gives RIGHT and reached true, -120 gives LEFT and reached false, and 0 leaves both
     * unchanged.
     */
    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        swipeDistance.let {
            val threshold = swipeThreshold
            when {
                it > 0 -> {
                    swipeDirection = ItemTouchHelper.RIGHT
                    isSwipeThresholdReached = it >= threshold
                }
                it < 0 -> {
                    swipeDirection = ItemTouchHelper.LEFT
                    isSwipeThresholdReached = it <= -threshold
                }
            }
        }
        if (ignoreNextSwipe) {
            ignoreNextSwipe = false
            return NO_DIRECTION
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    /**
     * Holders that are not SwipeableViewHolder get the constructor default of LEFT or RIGHT. A
     * swipeable holder with swiping disabled, or with neither direction allowed, gets
     * NO_DIRECTION.
     */
    override fun getSwipeDirs(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int {
        return when (viewHolder) {
            is SwipeableViewHolder -> {
                when {
                    !viewHolder.isSwipeEnabled() -> NO_DIRECTION
                    viewHolder.canSwipeLeft() && viewHolder.canSwipeRight() -> super.getSwipeDirs(
                        recyclerView,
                        viewHolder
                    )
                    viewHolder.canSwipeLeft() -> ItemTouchHelper.LEFT
                    viewHolder.canSwipeRight() -> ItemTouchHelper.RIGHT
                    else -> NO_DIRECTION
                }
            }
            else -> super.getSwipeDirs(recyclerView, viewHolder)
        }
    }

    companion object {

        /**
         * An empty direction mask: no LEFT or RIGHT bit is set.
         */
        const val NO_DIRECTION = 0
    }
}

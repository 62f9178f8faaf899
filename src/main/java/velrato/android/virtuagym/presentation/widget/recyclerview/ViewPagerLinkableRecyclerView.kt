package velrato.android.virtuagym.presentation.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ViewPagerLinkableRecyclerView : RecyclerView {

    lateinit var viewPager: ViewPager2
    private var downY = 0f
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    /**
     * Requires little horizontal drift before this event, over 50 px horizontal travel since down,
     * and under 100 px vertical travel.
     */
    fun isHorizontalSwipe(event: MotionEvent): Boolean {
        // moved less than 50 px horizontally between down and last event
        val verticalCoordinateMoveList = abs(downX - lastX)
        // moved more than 50 px horizontally since down
        val horizontalCoordinateMove = abs(downX - event.x)
        // moved less than 100px vertically since down
        val verticalCoordinate = abs(downY - event.y)
        return verticalCoordinateMoveList < 50 && horizontalCoordinateMove > 50 && verticalCoordinate < 100
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when {
            e.action == MotionEvent.ACTION_DOWN -> {
                downY = e.y
                downX = e.x
            }
            // Once a drag starts, every later move is intercepted until ACTION_UP or ACTION_CANCEL resets dragging.
            e.action == MotionEvent.ACTION_MOVE && (dragging || isHorizontalSwipe(e)) -> {
                dragging = true
                return true  // don't pass on the event to my children. I swallow it for a while
            }
        }

        // lastX is updated here only for events that fall through, so the first intercepted move
        // is measured from the previous event.
        lastX = e.x
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when {
            e.action == MotionEvent.ACTION_MOVE && (dragging || isHorizontalSwipe(e)) -> {
                dragging = true

                val dX = e.x - lastX

                // Called on each move; ViewPager2 returns false if a fake drag is already running,
                // so the drag keeps going.
                viewPager.beginFakeDrag()
                viewPager.fakeDragBy(dX)

                lastX = e.x
                return true
            }
            // Ends the fake drag only if one was started, on ACTION_UP or ACTION_CANCEL.
            e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL -> {
                downX = 0f
                downY = 0f
                lastX = 0f
                if (dragging) {
                    dragging = false
                    viewPager.endFakeDrag()
                    return true
                }
            }
        }
        return super.onTouchEvent(e)
    }

    companion object
}

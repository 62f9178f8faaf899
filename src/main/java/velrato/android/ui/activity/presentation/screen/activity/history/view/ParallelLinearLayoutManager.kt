/*
 * A LinearLayoutManager whose smooth scroll uses a custom LinearSmoothScroller and starts after a
 * delay. smoothScrollToPosition builds the scroller, sets its target and posts the scroll start
 * 100 ms later on the RecyclerView.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ParallelLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, @RecyclerView.Orientation orientation: Int) : super(context, ORIENTATION_HORIZONTAL, false)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {

            // Scroll speed of 75ms per inch
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // The result is milliseconds per pixel; at 480 dpi this is about 0.156 ms per
                // pixel.
                return 75f / displayMetrics.densityDpi
            }

            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                // With no children attached there is no reference position, so no vector is
                // returned.
                if (childCount == 0) {
                    return null
                }

                val firstChildPos = getPosition(getChildAt(0)!!)
                // A negative value points toward earlier positions, and reverseLayout flips it;
                // for example, first child 5 and target 2 without reversal gives -1.
                val direction = if (targetPosition < firstChildPos != reverseLayout) -1 else 1
                return if (orientation == ORIENTATION_HORIZONTAL) {
                    PointF(direction.toFloat(), 0f)
                } else {
                    PointF(0f, direction.toFloat())
                }
            }

            override fun getHorizontalSnapPreference(): Int {
                // Aligns the target item's start edge with the start of the list once it comes
                // into view.
                return SNAP_TO_START
            }

            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        smoothScroller.targetPosition = position

        recyclerView.postDelayed({ startSmoothScroll(smoothScroller) }, 100L)
    }

    companion object {
        const val ORIENTATION_HORIZONTAL = 0
    }
}

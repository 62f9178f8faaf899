/*
 * Drives the club list's appbar from gestures on it. When the finger moves down, the scroll is fed
 * to the appbar's layout behaviour as a nested pre-scroll, and a tap opens the list.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.list

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderAnimatorHandler

/**
 * Forwards scrolls on the appbar to its layout behaviour and plays the opening animation on a tap
 */
class ClubFinderListScrollGestureListener(private val list: ClubFinderList) : GestureDetector.SimpleOnGestureListener() {
    
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (distanceY < 0) {
            val coLayoutBehaviour: ClubFinderListLayoutBehaviour = (list.appBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams)
                    .behavior as ClubFinderListLayoutBehaviour
            
            // dy is the rounded negative distance, so -3.6 becomes -4. The consumed array is new
            // on each call, so anything the behaviour writes into it is discarded. The behaviour
            // cast relies on the coordinator layout's first layout having attached it.
            coLayoutBehaviour.onNestedPreScroll(list.coordinatorLayout!!, list.appBarLayout!!, list.appBarLayout!!, 0, Math.round(distanceY), intArrayOf(0, 0))
        }

        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        ClubFinderAnimatorHandler.getInstance().playOpeningAnimation()
        return true;
    }
}

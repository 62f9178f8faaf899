/*
 * Records the action of the latest down or scroll event and the vertical direction of the latest
 * scroll, for other code to read through the public fields.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.footer

import android.view.GestureDetector
import android.view.MotionEvent
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus

class ClubFinderFooterGestureListener : GestureDetector.SimpleOnGestureListener() {
    companion object {
        const val SCROLL_DIRECTION_DOWN = 1
        const val SCROLL_DIRECTION_UP = 0
    }
    

    var lastAction: Int = 0
    
    var scrollDirection: Int = 0
    
    private val bus: ClubFinderBus = ClubFinderBus()

    override fun onDown(e: MotionEvent): Boolean {
        lastAction = e.action
        return true
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        lastAction = e2.action
        
        // distanceY is the previous y minus the current y, so a negative value means the finger
        // moved down the screen and stores SCROLL_DIRECTION_UP. A zero distance keeps the old
        // direction.
        if (distanceY < 0) {
            scrollDirection = SCROLL_DIRECTION_UP
        } else if (distanceY > 0) {
            scrollDirection = SCROLL_DIRECTION_DOWN
        }
        
        return true
    }
}

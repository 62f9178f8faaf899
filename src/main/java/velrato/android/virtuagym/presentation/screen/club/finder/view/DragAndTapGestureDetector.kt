/*
 * Extends GestureDetector to turn a finger lift on the club finder footer into a bus event, chosen
 * from the listener's last recorded action.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import velrato.android.virtuagym.presentation.screen.club.finder.view.footer.ClubFinderFooterGestureListener

class DragAndTapGestureDetector(context: Context?, val gestureListener: ClubFinderFooterGestureListener) : GestureDetector(context, gestureListener) {

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        var result = true
        // ACTION_UP is never passed to the base detector, and this method returns true for it;
        // lastAction 0 publishes a tap, lastAction 2 with scrollDirection 1 publishes a drag, and
        // any other pair publishes nothing.
        if (ev.action == MotionEvent.ACTION_UP) {
            val singleTapUp: Boolean = gestureListener.lastAction == 0
            val draggedUp: Boolean = gestureListener.lastAction == 2 &&
                    gestureListener.scrollDirection == 1

            when {
                singleTapUp -> ClubFinderBus.sOnFooterSingleTapUp.onNext(null)
                draggedUp -> ClubFinderBus.sOnFooterDraggedUp.onNext(null)
            }
        } else {
            result = super.onTouchEvent(ev)
        }

        return result
    }


}

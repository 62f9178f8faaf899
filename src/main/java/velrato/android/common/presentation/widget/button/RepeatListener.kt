/*
 * Touch listener that fires a click on press and keeps firing it while the view is held. A Handler
 * reschedules one shared runnable: a press starts it after initialDelay, and each run reposts
 * itself after currentDelay. Release, cancel or the view becoming disabled stops it. With
 * accelerates set, the delay shrinks on each repeat and is reset on release.
 */
package velrato.android.common.presentation.widget.button

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class RepeatListener(
    initialDelay: Int,
    repeatDelay: Int,
    listener: View.OnClickListener?,
    accelerates: Boolean
) : View.OnTouchListener {
    private val handler = Handler()
    private val initialDelay: Int
    private val accelerates: Boolean
    private val repeatDelay: Int
    private var currentDelay = 200
    private val listener: View.OnClickListener?
    private var pressedView: View? = null
    private val repeatRunnable: Runnable = object: Runnable {

        override fun run() {
            // The next run is queued before the click fires. A disabled view ends the repeat and
            // clears the pressed state.
            if (pressedView!!.isEnabled) {
                handler.postDelayed(this, currentDelay.toLong())
                if (accelerates) {
                    // Shrinks by 2% with truncation: a repeatDelay of 100 gives 98, then 96, then
                    // 94.
                    currentDelay = (currentDelay * 0.98).toInt()
                }
                listener?.onClick(pressedView)
            } else {
                handler.removeCallbacks(this)
                pressedView!!.isPressed = false
                pressedView = null
            }
        }
    }
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // Drops any pending repeat from an earlier press so only one chain runs.
                handler.removeCallbacks(repeatRunnable)
                handler.postDelayed(repeatRunnable, initialDelay.toLong())
                pressedView = view
                view.isPressed = true
                listener?.onClick(view)
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (accelerates) {
                    currentDelay = repeatDelay
                }
                handler.removeCallbacks(repeatRunnable)
                pressedView?.isPressed = false
                pressedView = null
                return true
            }
        }
        return false
    }

    init {
        require(!(initialDelay < 0 || repeatDelay < 0)) { "negative values" }
        this.initialDelay = initialDelay
        this.repeatDelay = repeatDelay
        currentDelay = repeatDelay
        this.listener = listener
        this.accelerates = accelerates
    }
}

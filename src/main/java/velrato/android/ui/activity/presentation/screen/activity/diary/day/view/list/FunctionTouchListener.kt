/*
 * Passes every touch event straight to touchHandler and returns its result, which tells Android
 * whether the event was consumed; both touchType branches make the same call.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.view.MotionEvent
import android.view.View

/**
 * Forwards touch events to the given touch handler.
 */
class FunctionTouchListener(
        val touchHandler: (View, MotionEvent) -> Boolean,
        val touchType: Int
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean = when (touchType) {
        0 -> touchHandler.invoke(v, event)
        else -> touchHandler.invoke(v, event)
    }
}

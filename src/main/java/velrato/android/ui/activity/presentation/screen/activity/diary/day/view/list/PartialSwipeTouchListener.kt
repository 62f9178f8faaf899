/*
 * Wraps a touch function as a View.OnTouchListener, and whatever the function returns is reported
 * as whether the event was consumed; part is kept for callers to read.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.view.MotionEvent
import android.view.View

/**
 * Hands the touches of one part of a row ([part] 0 the row container, 1 its note text) to the
 * row's partial swipe handler, which decides between a tap and a swipe.
 */
class PartialSwipeTouchListener(
    private val onPartialSwipe: (View, MotionEvent) -> Boolean,
    val part: Int
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean = onPartialSwipe(view, event)
}

/*
 * Callbacks the progress graph view raises; the tap event passed to onEntryTapped can be null.
 */
package velrato.android.features.progress.presentation.screen.detail.view.graph

import android.view.MotionEvent

/**
 * Touches on the progress graph: a tap on it, a tap that hits no entry, and the end of a scale
 * or scroll gesture.
 */
interface GraphListener {
    fun onEntryTapped(event: MotionEvent?)
    fun onNothingTapped()
    fun onGestureEnded()
}

/*
 * Resizes the activity's content view to the visible window area as the soft keyboard opens and
 * closes. attachToActivity stores the content frame's first child and its FrameLayout params, then
 * registers a kind-0 GlobalLayoutDispatcher that reads and updates these fields on every layout
 * pass.
 */
package velrato.android.common.presentation.keyboard

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import javax.inject.Inject

class AdjustResizeKeyboardHelper @Inject constructor() {

    lateinit var childOfContent: View
    var previousBottom : Int = 0
    lateinit var frameLayoutParams: FrameLayout.LayoutParams

    fun attachToActivity(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        childOfContent = content.getChildAt(0)

        childOfContent.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutDispatcher(this, 0))

        frameLayoutParams =
            childOfContent.layoutParams as FrameLayout.LayoutParams
    }
}

/*
 * Turns window inset updates into keyboard state on a shared helper whose childOfContent must
 * already be set. It records IME visibility and sizes that view to the height left above the
 * keyboard, or to the display height. It then posts the matching listener callback.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor_strength.view

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class KeyboardInsetsListener(private val helper: AdjustResizeKeyboardScrollViewHelper) : OnApplyWindowInsetsListener {


    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeBottomHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        helper.keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        if (helper.keyboardVisible) {
            // For example, a 2400 px root view with a 900 px IME inset leaves 1500 px.
            helper.visibleHeight = helper.childOfContent.rootView.height - imeBottomHeight
            helper.childOfContent.layoutParams.height = helper.visibleHeight
            helper.childOfContent.post { helper.keyboardChangeListener?.onKeyboardShown(helper.visibleHeight) }
        } else {
            helper.visibleHeight = helper.childOfContent.resources.displayMetrics.heightPixels
            helper.childOfContent.layoutParams.height = helper.visibleHeight
            helper.childOfContent.post { helper.keyboardChangeListener?.onKeyboardHidden() }
        }
        return insets
    }
}

package velrato.android.ui.activity.presentation.screen.activity.editor_strength.view

import android.view.View
import javax.inject.Inject

/**
 * Holds the state used to resize a content view when the soft keyboard is shown or hidden.
 */
class AdjustResizeKeyboardScrollViewHelper @Inject constructor() {

    interface OnKeyboardChangeListener {
        fun onKeyboardShown(currentHeight: Int)
        fun onKeyboardHidden()
    }

    /**
     * Must be assigned before any window insets arrive, or reading it throws.
     */
    lateinit var childOfContent: View
    var keyboardVisible = false
    var visibleHeight = 0

    var keyboardChangeListener: OnKeyboardChangeListener? = null

}

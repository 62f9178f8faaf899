/*
 * Hides or shows the soft keyboard through the injected InputMethodManager. The deferred hide
 * reads the view's window token later, from a posted task.
 */
package velrato.android.common.presentation.keyboard

import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager

import javax.inject.Inject

class SoftKeyboardController @Inject constructor() {

    @Inject lateinit var inputMethodManager: InputMethodManager

    fun hideKeyboard(windowToken: IBinder?) {
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    fun hideKeyboardDeferred(view: View) {
        // The token is read when the posted block runs on the UI thread, not at call time.
        view.post {
            hideKeyboard(view.windowToken)
        }
    }

    /** Focuses the view and opens the keyboard for it. */
    fun showKeyboard(view: View) {
        view.requestFocus()
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

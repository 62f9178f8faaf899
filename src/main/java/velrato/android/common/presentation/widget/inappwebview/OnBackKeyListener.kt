/*
 * A key listener that calls handleBack only when the back key is released, and consumes the event
 * only if handleBack returns true.
 */
package velrato.android.common.presentation.widget.inappwebview

import android.view.KeyEvent
import android.view.View

abstract class OnBackKeyListener : View.OnKeyListener {
    final override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        return event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && handleBack()
    }

    abstract fun handleBack(): Boolean
}

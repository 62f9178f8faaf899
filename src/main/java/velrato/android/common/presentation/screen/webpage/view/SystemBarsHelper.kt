/*
 * Hides only the status bars, not the navigation bars, through the WindowInsetsController the
 * caller passes in, so it can run only on API 30 or later.
 */
package velrato.android.common.presentation.screen.webpage.view

import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi

/** Shows a page or video over the whole screen: hides the system bars through the window's controller. */
object SystemBarsHelper {

    @RequiresApi(30)
    fun hideStatusBars(controller: WindowInsetsController) {
        controller.hide(WindowInsets.Type.statusBars())
    }
}

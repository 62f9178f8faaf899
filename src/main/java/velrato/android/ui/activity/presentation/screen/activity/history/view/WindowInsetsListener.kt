/*
 * Applies the bottom system window inset to a view a single time: mode 0 adds it to the bottom
 * padding, and other modes add it to the bottom margin.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view

import android.view.WindowInsets
import android.widget.RelativeLayout

class WindowInsetsListener(private val mode: Int) : android.view.View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: android.view.View, windowInsets: WindowInsets): WindowInsets {
        when (mode) {
            MODE_RECYCLERVIEW -> {
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom + windowInsets.systemWindowInsetBottom)

                // Removing the listener stops later inset passes from adding the inset again.
                view.setOnApplyWindowInsetsListener(null)
            }

            else -> {
                // Other modes require RelativeLayout.LayoutParams; any other type fails this cast.
                val params = view.layoutParams as RelativeLayout.LayoutParams
                params.bottomMargin += windowInsets.systemWindowInsetBottom
                view.layoutParams = params

                view.setOnApplyWindowInsetsListener(null)
            }
        }

        return windowInsets
    }

    companion object {
        internal const val MODE_RECYCLERVIEW = 0
    }

}

/*
 * A BottomSheetDialog with the app's bottom sheet theme that lets its content draw behind the
 * system bars. When attached to a window, it stops the container and coordinator from fitting
 * system windows, tints the navigation bar, and picks edge-to-edge and light bar settings by API
 * level. The expand-on-show behavior is only present after the owner calls installShowListener.
 */
package velrato.android.common.presentation.widget.bottomsheet

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.SystemBarAppearance
import com.google.android.material.bottomsheet.BottomSheetDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class CustomBottomSheetDialog(context: Context) : BottomSheetDialog(context, R.style.BottomSheetDialogTheme) {

    /**
     * A dialog holds one OnShowListener, so this replaces any listener set earlier, and a listener
     * set later replaces this one.
     */
    fun installShowListener() {
        setOnShowListener(BottomSheetShowListener(DEFAULT_MODE))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // window can be null, and then none of the settings below are applied.
        window?.apply {
            val bottomSheetContainer = findViewById<FrameLayout>(R.id.container)
            if (bottomSheetContainer != null) {
                // With fitsSystemWindows cleared on the container and the coordinator, they add no
                // padding for the system bars, so the sheet can reach the bottom edge.
                bottomSheetContainer.fitsSystemWindows = false
            }
            val coordinatorLayout = bottomSheetContainer?.findViewById<CoordinatorLayout>(R.id.coordinator)
            if (coordinatorLayout != null) {
                coordinatorLayout.fitsSystemWindows = false
            }

            navigationBarColor = ContextCompat.getColor(context, R.color.white_fifty_percent_alpha)

            // API 30 and up uses the window insets controller. Older levels fall back to
            // systemUiVisibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowCompat.setDecorFitsSystemWindows(this, false);

                val controller = decorView.windowInsetsController
                if (controller != null) {
                    SystemBarAppearance.setLightStatusBars(controller);
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26, hence the separate
                // O branch.
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                )
            } else {
                // Below API 26, the layout is only extended behind the navigation bar, with no
                // light-icon flag.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            }

        }

    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}

/*
 * Applies window insets once to a view's padding or margin, with kind picking the inset and the
 * edge. Each kind adds the inset to the current value and then clears an insets listener: on
 * target for kinds 0 to 3, on view for kind 5, on the activity's fab_button for other kinds, and
 * for kind 4 only below API R. The insets are always returned as received.
 */
package velrato.android.common.extensions

import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity
import velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Typed as KeyEvent.Callback so it can hold either a View or the HomeActivity that the last kind
 * casts it to.
 */
class WindowInsetsListener(
    val target: KeyEvent.Callback,
    val kind: Int
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsets) = when (kind) {
        0 -> (target as View).let {
            // The inset is added to the existing padding, so padding 16 and inset 48 give 64;
            // running this kind again on the same view would add once more and give 112.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom + windowInsets.getBottomInset())
            it.setOnApplyWindowInsetsListener(null)
            windowInsets
        }
        1 -> (target as View).let {
            (view.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                layoutParams.bottomMargin += windowInsets.systemWindowInsetBottom
                // Writing the params back is what makes the view lay out with the new margin.
                view.layoutParams = layoutParams
            }
            it.setOnApplyWindowInsetsListener(null)
            windowInsets
        }
        2 -> (target as View).let {
            (view.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                layoutParams.bottomMargin += windowInsets.getBottomInset()
                view.layoutParams = layoutParams
            }
            it.setOnApplyWindowInsetsListener(null)
            windowInsets
        }
        3 -> (target as View).let {
            (view.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                layoutParams.topMargin += windowInsets.systemWindowInsetTop
                view.layoutParams = layoutParams
            }
            it.setOnApplyWindowInsetsListener(null)
            windowInsets
        }
        4 -> (target as View).let {
            // From API R on, the padding is left as is and the listener stays attached.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    view.paddingBottom + windowInsets.systemWindowInsetBottom
                )
                it.setOnApplyWindowInsetsListener(null)
            }
            windowInsets
        }
        5 -> (target as View).let {
            // Unlike the other kinds, this one changes the margin of target and detaches the
            // listener from view.
            it.layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin += windowInsets.getBottomInset()
            }
            view.setOnApplyWindowInsetsListener(null)
            windowInsets
        }
        else -> (target as HomeActivity).let {
            (view.layoutParams as CoordinatorLayout.LayoutParams).let { lp ->
                lp.bottomMargin += windowInsets.systemWindowInsetBottom
                view.layoutParams = lp
            }
            // This kind needs view to sit in a CoordinatorLayout and clears the listener from the
            // fab_button found in HomeActivity.
            it.findViewById<BrandAwareNavigationFab>(R.id.fab_button).setOnApplyWindowInsetsListener(null)
            windowInsets
        }
    }
}

/*
 * An animator listener for the bottom menu's slide-out animation. When the animation ends, the
 * menu is set to gone and its vertical translation is reset to zero, so a later slide-in starts
 * from the layout position.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import velrato.android.common.extensions.gone
import velrato.android.common.presentation.widget.menu.BottomMenu
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Clears the translation after hiding, so the menu sits in its resting position when it is shown
 * again.
 */
class BottomMenuSlideOutEndListener(private val activity: TrainingDetailsActivity) : AnimatorListenerAdapter() {
    /**
     * Hides the bottom menu and resets its translation once the animation has ended.
     */
    override fun onAnimationEnd(animation: Animator) {
        // The base call comes first; the adapter's own onAnimationEnd does nothing.
        super.onAnimationEnd(animation)
        // The menu is hidden before its translation is reset, so it never jumps back into view
        // visibly.
        activity.findViewById<BottomMenu>(R.id.bottom_menu).gone()
        activity.findViewById<BottomMenu>(R.id.bottom_menu).also { it.translationY = 0f }
    }
}

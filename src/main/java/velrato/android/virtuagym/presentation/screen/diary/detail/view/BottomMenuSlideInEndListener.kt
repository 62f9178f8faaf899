/*
 * An animator listener for the bottom menu's slide-in animation. When the animation ends, it finds
 * the menu in the activity and sets its vertical translation back to zero.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import velrato.android.common.presentation.widget.menu.BottomMenu
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Clears the translation used to slide the bottom menu in, so its later position does not depend
 * on where the animation stopped.
 */
class BottomMenuSlideInEndListener(private val activity: TrainingDetailsActivity) : AnimatorListenerAdapter() {
    /**
     * Resets the translation of the bottom menu once the animation has ended.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The menu is looked up by id at every call, so the activity's layout must contain
        // R.id.bottom_menu.
        activity.findViewById<BottomMenu>(R.id.bottom_menu).also { it.translationY = 0f }

    }

}

/*
 * Chains a bounce-in of the FAB onto the end of another animation. The FAB container's scale-up
 * animator is configured, given a listener that records state 2, and started.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.animation.Animator
import android.view.animation.BounceInterpolator
import velrato.android.virtuagym.presentation.animation.SimpleAnimatorListener

/**
 * Animate the FAB
 */
class ClubFinderFabBounceInListener(val handler: ClubFinderAnimatorHandler) : SimpleAnimatorListener() {

    /**
     * This runs on every end of the listened animation, so each end starts its own bounce.
     */
    override fun onAnimationEnd(animation: Animator) {
        // The FAB bounces in 200 ms after the listened animation ends and lasts 400 ms. The state
        // becomes 2 only after the bounce finishes.
        val fabAnimator = handler.fabContainer!!.scaleUpAnimator
        fabAnimator.interpolator = BounceInterpolator()
        fabAnimator.duration = 400
        fabAnimator.startDelay = 200

        fabAnimator.addListener(
                ClubFinderAnimatorHandler.StateChangeListener(2))

        fabAnimator.start()
    }
}

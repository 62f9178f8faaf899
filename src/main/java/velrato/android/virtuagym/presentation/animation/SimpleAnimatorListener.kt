package velrato.android.virtuagym.presentation.animation

import android.animation.Animator

/**
 * An implementation of [Animator.AnimatorListener] that subclasses can override individual methods of instead of being
 * forced to implement all animation events (i.e. this is a simple version of the AnimatorListenerAdapter).
 */
open class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Final with an empty body, so subclasses can react only to start and end, never to cancel or
     * repeat.
     */
    final override fun onAnimationCancel(animation: Animator) {
    }

    final override fun onAnimationRepeat(animation: Animator) {
    }
}

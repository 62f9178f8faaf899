/*
 * An animator listener that runs an optional callback at the end of an animation and nothing else.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

import android.animation.Animator

/**
 * Only the end of the animation is reported; cancel, start and repeat are ignored, and a null
 * callback makes it a no-op.
 */
class HeaderFabsAnimationEndListener(private val onEnd: (() -> Unit)?): Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    /**
     * onEnd also runs after a cancel, because Animator calls onAnimationEnd after
     * onAnimationCancel.
     */
    override fun onAnimationEnd(animation: Animator) { onEnd?.invoke() }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}

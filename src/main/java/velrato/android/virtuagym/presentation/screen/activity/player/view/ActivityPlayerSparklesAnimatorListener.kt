/*
 * Animator listener for the sparkles image on a player page. At the start it sets the image to 30
 * percent scale in both directions, and at the end it runs the callback it was built with.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Animator listener that shrinks the sparkles when the animation starts and runs the callback when
 * it ends.
 */
class ActivityPlayerSparklesAnimatorListener(
    private val fragment: ActivityPlayerPageFragment,
    private val callback: () -> Unit

) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // Android also calls onAnimationEnd after a cancel, so the callback runs in that case too.
        callback()
    }

    override fun onAnimationStart(animation: Animator) {
        // requireView() throws if the fragment has no view when the animation starts.
        fragment.requireView().findViewById<ImageView>(R.id.sparkles).apply {
            scaleX = .3f
            scaleY = .3f
        }
    }
}

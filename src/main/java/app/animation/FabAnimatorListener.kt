/*
 * Drives a floating action button container from a ValueAnimator: index 0 scales the button
 * equally on both axes, and any other index moves the container's top edge.
 */
package app.animation

import android.animation.ValueAnimator

import velrato.android.virtuagym.presentation.screen.club.finder.view.fab.ClubFinderFabContainer

class FabAnimatorListener(val container: ClubFinderFabContainer, val index: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            when (index) {
                0 -> {
                    // The animator must emit Float values here and Int values in the else branch,
                    // or the cast throws.
                    val value = valueAnimator.animatedValue as Float
                    container.fab.scaleX = value
                    container.fab.scaleY = value
                }

                else ->                  container.top = valueAnimator.animatedValue as Int
            }
    }
}

package velrato.android.virtuagym.presentation.screen.coach.membership.view

import android.animation.ValueAnimator
import android.view.View

/**
 * Updates the animated value.
 * Type 0 updates the tier color, any other type sets the animated value as the view's height.
 */
class ViewAnimationUpdateListener(
    val animationType: Int,
    val viewToAnimate: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (animationType) {
            0    -> CoachMembershipActivity.onTierColorAnimationUpdate(viewToAnimate, animation)
            else -> {
                // The cast only succeeds when the animator produces Int values, such as one built
                // with ofInt; a float animator would throw here.
                viewToAnimate.layoutParams.height = animation.animatedValue as Int
                // Changing layoutParams alone does not resize the view; requestLayout makes the
                // new height take effect on the next layout pass.
                viewToAnimate.requestLayout()
            }
        }
    }
}

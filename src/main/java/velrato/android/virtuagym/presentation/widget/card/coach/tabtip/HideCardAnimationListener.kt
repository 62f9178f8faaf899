/*
 * An animation listener bound to one TipCard; only the end of the animation acts, setting the card
 * GONE so it takes no layout space and gets no touches.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.tabtip

import android.view.View
import android.view.animation.Animation

/**
 * Hides the tip card once its fade out has ended.
 */
class HideCardAnimationListener(private val card: TipCard) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        card.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}

/*
 * Attached as the animator listener of one piece's animation. It holds both the piece's ImageView
 * and the ConfettiView that contains it, so the end callback can remove the piece.
 */
package velrato.android.common.presentation.widget.confetti

import android.animation.Animator
import android.widget.ImageView

/**
 * Removes a confetti piece from the view once its animation has ended.
 */
class ConfettiPieceRemover(private val confettiView: ConfettiView, private val imageView: ImageView) :
        Animator.AnimatorListener {

    /**
     * Each piece removes itself once its animation finishes, so finished pieces do not pile up in
     * the layout.
     */
    override fun onAnimationEnd(animation: Animator) {
        confettiView.removeView(imageView)
    }

    /**
     * A cancelled animation leaves its piece in the view; only onAnimationEnd removes it.
     */
    override fun onAnimationCancel(animation: Animator) {}
    /**
     * Repeats and starts need no action; the piece stays in place until its animation ends.
     */
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}

/*
 * A base holder for movable rows that shrinks the row to 95% while it is selected for a move and
 * restores full size when it is cleared. Both changes use a 200 ms accelerate-decelerate animation
 * applied to both axes.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.widget.recyclerview.moveable.MovableViewHolder

/**
 * A base class for any ViewHolders that are associated
 * to any draggable Adapter.
 */
open class CanMoveActivityItemViewHolder(view: View) :
    RecyclerView.ViewHolder(view), MovableViewHolder {

    fun animateScale(scale: Float) {
        // The animation starts from the current scaleY, so a change that interrupts a running
        // animation continues from the size the row has now, and scaleX follows the same value.
        val animator = ValueAnimator.ofFloat(itemView.scaleY, scale)
        animator.duration = 200
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            itemView.scaleX = value
            itemView.scaleY = value
        }
        animator.start()
    }

    override fun onItemSelected() {
        animateScale(0.95f)
    }

    override fun onItemClear() {
        animateScale(1f)
    }
}

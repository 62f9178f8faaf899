/*
 * Animator listener for the sparkle effect that looks the sparkles view up by id on every start.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Tells the holder when the sparkle animation finishes so it can move on.
 */
class TrainingDetailsItemSparklesAnimatorListener(private val holder: TrainingDetailsActivityItemViewHolder) : AnimatorListenerAdapter() {

    /**
     * The done checkmark is refreshed only once the sparkles finish, not when they start.
     */
    override fun onAnimationEnd(animation: Animator) {
        holder.updateDoneCheckmark()
    }

    override fun onAnimationStart(animation: Animator) {
        // Sparkles start at 30% of their size each time the animation begins.
        holder.itemView.findViewById<ImageView>(R.id.sparkles).scaleX = 0.3f
        holder.itemView.findViewById<ImageView>(R.id.sparkles).scaleY = 0.3f
    }
}

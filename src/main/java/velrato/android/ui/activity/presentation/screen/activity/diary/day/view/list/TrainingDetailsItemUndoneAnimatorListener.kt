/*
 * Refreshes the holder's done checkmark when the undone animation ends; start, cancel and repeat
 * events use the empty adapter defaults.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Lets the holder finish its state once the undone animation has ended.
 */
class TrainingDetailsItemUndoneAnimatorListener(private val holder: TrainingDetailsActivityItemViewHolder) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        holder.updateDoneCheckmark()
    }
}

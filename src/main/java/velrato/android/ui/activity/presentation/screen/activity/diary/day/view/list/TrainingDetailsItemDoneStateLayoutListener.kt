/*
 * Waits for the row's next layout pass and then starts the done or undone animation, chosen by the
 * bound item's isDone.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.view.View
import android.view.ViewTreeObserver
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class TrainingDetailsItemDoneStateLayoutListener(private val holder: TrainingDetailsActivityItemViewHolder) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // remove the layout listener, we only need it once
        holder.itemView.findViewById<View>(R.id.green_background).viewTreeObserver.removeOnGlobalLayoutListener(this)
        try {
            // Because this runs after layout, the animations see views that are already measured;
            // any IllegalStateException they raise is dropped.
            if (holder.item.isDone) {
                TrainingDetailsActivityItemViewHolder.animateDone(holder)
            } else {
                TrainingDetailsActivityItemViewHolder.startUndoneAnimation(holder)
            }
        } catch (e: IllegalStateException) {
            // Intentionally ignored
        }
    }
}

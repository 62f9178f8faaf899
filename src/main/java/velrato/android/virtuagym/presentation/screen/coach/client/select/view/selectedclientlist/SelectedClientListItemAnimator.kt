/*
 * Adds a centred grow-from-zero scale with a slight overshoot to each row a RecyclerView adds, on
 * top of the default add animation.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist

import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class SelectedClientListItemAnimator: DefaultItemAnimator() {

    override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
        holder?.itemView?.let { view ->
            view.startAnimation(
                ScaleAnimation(
                    0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                ).apply {
                    interpolator = OvershootInterpolator(2f)
                    duration = 300L
                    startOffset = 200L
                    fillAfter = true
                }
            )
        }

        // The scale runs on the view directly, while the parent still queues its own add animation
        // and returns its result, so its fade-in and bookkeeping are unchanged.
        return super.animateAdd(holder)
    }
}

/*
 * A RecyclerView holder whose only addition is an item field of type Any, so callers must cast it
 * to use it.
 */
package velrato.android.ui.activity.presentation.screen.workout.overview.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder for one row of view_holder_workout_item_layout. Its item is set only when a row is bound,
 * so reading it before that throws.
 */
class WorkoutItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var item: Any
}

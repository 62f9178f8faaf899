/*
 * Creates and binds full-width workout history rows. It uses the same layout and holder as the
 * compact history delegate, but it leaves the layout's own width unchanged instead of scaling it
 * to 72.5% of the parent.
 */
package velrato.android.virtuagym.presentation.adapter.workoutcompact

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryItemViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class FullSizeWorkoutHistoryItemDelegateAdapter : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_workout_history_item, false)
        return WorkoutHistoryItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // An item that is not a WorkoutHistoryItem fails this cast, and null is passed as bind's
        // second argument.
        val historyItem = item as WorkoutHistoryItem
        (holder as WorkoutHistoryItemViewHolder).bind(historyItem, null)
    }
}

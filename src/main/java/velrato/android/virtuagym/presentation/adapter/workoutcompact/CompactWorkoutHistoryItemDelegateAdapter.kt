/*
 * Creates and binds workout history rows for the compact list: each row inflates the history item
 * layout, is narrowed to a fixed share of the parent's width, and is filled by
 * WorkoutHistoryItemViewHolder.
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

class CompactWorkoutHistoryItemDelegateAdapter : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_workout_history_item, false)

        val parentWidth = parent.measuredWidth
        // The row width is 72.5% of the parent's measured width, truncated, so a 1000 px parent
        // gives 725 px.
        val width = (parentWidth * 0.725f).toInt()
        view.layoutParams.width = width

        return WorkoutHistoryItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // An item that is not a WorkoutHistoryItem fails this cast with ClassCastException.
        val historyItem = item as WorkoutHistoryItem
        (holder as WorkoutHistoryItemViewHolder).bind(historyItem, null)
    }
}

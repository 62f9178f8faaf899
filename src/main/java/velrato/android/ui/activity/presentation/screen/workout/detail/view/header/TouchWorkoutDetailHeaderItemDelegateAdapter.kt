/*
 * Adapter delegate for the touch-style workout detail header row. onCreateViewHolder inflates the
 * touch header layout and wraps it in a TouchWorkoutDetailHeaderItemViewHolder, whose constructor
 * injects its own dependencies. onBindViewHolder casts the holder and the item to the header
 * types.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view.header

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailHeaderItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@StabilityInferred(parameters = 0)
class TouchWorkoutDetailHeaderItemDelegateAdapter() : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_workout_detail_header_touch, false)
        return TouchWorkoutDetailHeaderItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Both casts throw ClassCastException if the adapter routes another holder or item type
        // here.
        val headerHolder = holder as TouchWorkoutDetailHeaderItemViewHolder
        val headerItem = item as WorkoutDetailHeaderItem
        // No header builder is ever supplied, so binding always ends in a NullPointerException.
        val builder: TouchWorkoutDetailHeaderItemViewHolder.DetailHeaderBuilder? = null
        builder!!
    }
}

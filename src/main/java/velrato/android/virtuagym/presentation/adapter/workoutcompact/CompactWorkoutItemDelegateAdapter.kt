/*
 * Creates and binds workout preview cards for the compact list, passing the adapter's optional
 * listener to each WorkoutPreviewViewHolder so that card clicks can reach it.
 */
package velrato.android.virtuagym.presentation.adapter.workoutcompact

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class CompactWorkoutItemDelegateAdapter(
    private val listener: CompactWorkoutAdapter.Listener?
) : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_workout_preview_item_layout, false)

        val parentWidth = parent.measuredWidth
        // Cards take 72.5% of the parent's measured width, so 400 px gives 290 px; a parent that
        // has not been measured reports 0.
        val width = (parentWidth * 0.725f).toInt()
        view.layoutParams.width = width

        // Every holder this delegate creates shares the same listener instance, which may be null.
        return WorkoutPreviewViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val workoutPreviewListItem = item as WorkoutPreviewListItem
        (holder as WorkoutPreviewViewHolder).bind(workoutPreviewListItem)
    }
}

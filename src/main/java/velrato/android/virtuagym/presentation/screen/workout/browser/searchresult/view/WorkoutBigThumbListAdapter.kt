/*
 * Shows workout previews in a RecyclerView and diffs each submitted list with DIFF, so only rows
 * that changed are bound again. Every view holder shares one click listener, which pushes the
 * tapped item onto the workout bus for whatever subscribes to it.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.searchresult.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import velrato.android.virtuagym.presentation.adapter.workoutcompact.CompactWorkoutAdapter
import velrato.android.virtuagym.presentation.adapter.workoutcompact.WorkoutPreviewViewHolder
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The found workouts as full-width preview cards; a tap is sent over the workout bus.
 */
class WorkoutBigThumbListAdapter : ListAdapter<WorkoutPreviewListItem, WorkoutPreviewViewHolder>(DIFF) {

    /**
     * One instance is created per adapter and handed to every holder the adapter inflates.
     */
    private val listener = object : CompactWorkoutAdapter.Listener {
        override fun onWorkoutClick(item: WorkoutPreviewListItem) {
            WorkoutBus.sOnWorkoutListItemClicked.onNext(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutPreviewViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are applied.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_workout_preview_item_layout, parent, false)
        return WorkoutPreviewViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: WorkoutPreviewViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<WorkoutPreviewListItem>() {
            // Rows are matched by uniqueId, so an item whose id changes is treated as removed and
            // inserted rather than updated.
            override fun areItemsTheSame(oldItem: WorkoutPreviewListItem, newItem: WorkoutPreviewListItem) =
                oldItem.uniqueId == newItem.uniqueId

            // Only these four fields decide whether a matched row is bound again; a change in any
            // other field of the item does not redraw it.
            override fun areContentsTheSame(oldItem: WorkoutPreviewListItem, newItem: WorkoutPreviewListItem) =
                oldItem.name == newItem.name && oldItem.subtitle == newItem.subtitle &&
                    oldItem.note == newItem.note && oldItem.highlighted == newItem.highlighted
        }
    }
}

/*
 * RecyclerView adapter for workout items. It builds holders from the workout item layout and
 * treats every bound holder as a WorkoutItemViewHolder.
 */
package velrato.android.ui.activity.presentation.screen.workout.overview.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class WorkoutsListItemAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        throw NullPointerException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        parent.inflate(R.layout.view_holder_workout_item_layout, false)
        throw NullPointerException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type fails this cast with a ClassCastException before anything
        // else in the method runs.
        holder as WorkoutItemViewHolder
        throw NullPointerException()
    }

    override fun getItemId(position: Int): Long {
        throw NullPointerException()
    }

}

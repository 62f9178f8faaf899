/*
 * Holds the current history items and binds each one to a WorkoutHistoryItemViewHolder inflated
 * from the item layout. The activity replaces the items and supplies the delete listener.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class WorkoutHistoryAdapter @Inject
constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Starts empty, so the list shows no rows until showWorkoutHistory assigns a list.
    var items: List<WorkoutHistoryItem>
    var deleteClickListener: WorkoutHistoryItemViewHolder.OnItemDeleteClickListener? = null

    init {
        items = ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_workout_history_item, false)
        return WorkoutHistoryItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as WorkoutHistoryItemViewHolder
        val item = items.get(position)
        // deleteClickListener must be set before the first bind; the activity assigns it in
        // onCreate, before the adapter is attached to the list.
        itemViewHolder.bind(item, deleteClickListener!!)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}

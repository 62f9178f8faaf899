/*
 * Creates and binds the single "add day" row. The holder gets its event bus and accent colour from
 * injection, and binding wires the row's click to the bus and tints the row's background.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_holder_workout_editor_add_day.view.*

/**
 * (Workout Editor)
 * Delegate that will handle the "add day" item in the list for the workout editor.
 */
class WorkoutEditorAddDayItemDelegateAdapter : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_workout_editor_add_day, false)
        return WorkoutEditorAddDayItemViewHolder(view)
    }

    // Setting the listener replaces any earlier one, so rebinding a recycled holder leaves exactly
    // one handler, which calls onAddDayClicked.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val viewHolder = holder as WorkoutEditorAddDayItemViewHolder

        viewHolder.itemView.color_background.setOnClickListener { viewHolder.bus.onAddDayClicked() }
        // The accent colour is read again at each bind rather than once at creation.
        viewHolder.itemView.color_background.backgroundTintList = ColorStateList.valueOf(viewHolder.accentColor.getColor())
    }
}

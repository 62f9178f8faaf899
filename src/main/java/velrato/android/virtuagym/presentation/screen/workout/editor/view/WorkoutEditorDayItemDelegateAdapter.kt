/*
 * Creates and binds the numbered day rows of the editor. Each bind stores the day on its holder,
 * shows the day number, wires a click that reports the day to the editor bus, and colours the row
 * by whether the day is selected.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_holder_workout_editor_day.view.*

/**
 * (Workout Editor)
 * Delegate that will handle a day item in the workout editor activity.
 */
class WorkoutEditorDayItemDelegateAdapter : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_workout_editor_day, false)
        return WorkoutEditorDayItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val viewHolder: WorkoutEditorDayItemViewHolder = holder as WorkoutEditorDayItemViewHolder
        val dayItem: WorkoutEditorDayListItem = item as WorkoutEditorDayListItem

        // The click lambda reads viewHolder.item at tap time, so after recycling a click reports
        // the day most recently bound rather than one captured earlier.
        viewHolder.item = dayItem

        viewHolder.itemView.container.setOnClickListener { viewHolder.bus.onDayClicked(viewHolder.item) }
        viewHolder.itemView.number.text = dayItem.dayNumber.toString()

        // Both branches set the text colour and the tint, because a recycled holder keeps whatever
        // the previous day set. For example, day 3 selected shows a white "3" over the accent
        // colour, while unselected days get the secondary background with primary text.
        if (dayItem.selected) {
            viewHolder.itemView.number.setTextColor(Color.WHITE)
            viewHolder.itemView.color_background.backgroundTintList = ColorStateList.valueOf(viewHolder.accentColor.getColor())
        } else {
            viewHolder.itemView.color_background.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(viewHolder.itemView.context, R.color.bg_screen_secondary))
            viewHolder.itemView.number.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.fg_text_primary))
        }
    }
}

/*
 * Binds the per-day header row of a workout. The title is built from the day number and an
 * optional day name, and the info line joins a rounded duration with the day's calorie amount.
 * Views are looked up by id on each bind rather than cached in the holder.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailDayHeaderItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class WorkoutDetailDayHeaderItemDelegateAdapter : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_workout_detail_activity, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val vh = holder as ViewHolder
        val dayHeaderItem = item as WorkoutDetailDayHeaderItem

        // The title is the formatted day string alone, with ": name" appended only when the name
        // is neither null nor empty.
        var titleString = vh.itemView.resources.getString(R.string.workoutdetails_day, dayHeaderItem.dayNumber)
        val dayName = dayHeaderItem.name
        if (!dayName.isNullOrEmpty()) {
            titleString += ": $dayName"
        }

        // Durations above 15 minutes are rounded up to a multiple of 5 minutes
        val durationMinutes = dayHeaderItem.duration.totalMinutes.let { minutes ->
            if (minutes > 15) {
                // For example, 17 minutes gives remainder 2 and becomes 15 + 5 = 20, while 20
                // stays 20 and 12 stays 12, because rounding applies only above 15.
                val remainder = minutes % 5
                minutes - remainder + if (remainder == 0) 0 else 5
            } else {
                minutes
            }
        }
        val workoutDuration = vh.itemView.resources.getString(
            R.string.duration_minute_short,
            durationMinutes
        )
        val calories = vh.itemView.resources.getString(R.string.amount_kcal, dayHeaderItem.amountOfCaloriesInDay)

        // Both parts are already localised strings; only the separator is fixed here.
        val info = "$workoutDuration | $calories"

        vh.itemView.findViewById<TextView>(R.id.day_name).text = titleString
        vh.itemView.findViewById<TextView>(R.id.day_info).text = info
    }

    // The holder has no injected fields, so no view component is asked for it.
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

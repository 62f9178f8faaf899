/*
 * Renders the day separator rows of the workout detail list. onCreateViewHolder inflates the day
 * header layout into a plain holder. onBindViewHolder formats a localized day label from the
 * item's day number, appends the day's name when there is one, and writes the result into the text
 * view with id day.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view.dayheader

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailDayHeaderItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@StabilityInferred(parameters = 0)
class WorkoutDetailDayHeaderItemDelegateAdapter : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_workout_detail_day_header, false)
        return WorkoutDetailDayHeaderItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val dayItemHolder = holder as WorkoutDetailDayHeaderItemViewHolder
        val dayHeaderItem = item as WorkoutDetailDayHeaderItem
        // dayNumber is the format argument of the string resource, so the translation decides
        // where the number appears.
        val dayText = dayItemHolder.itemView.context.getString(
            R.string.workoutdetails_day,
            dayHeaderItem.dayNumber,
        )
        // A null or empty name falls back to the bare label. For example, dayNumber 2 with name
        // Legs gives the formatted label followed by " | Legs".
        val fullText = dayHeaderItem.name.takeIf { !it.isNullOrEmpty() }
            ?.let { "$dayText | $it" }
            ?: dayText
        dayItemHolder.itemView.findViewById<BrandAwareTextView>(R.id.day).text = fullText
    }

}

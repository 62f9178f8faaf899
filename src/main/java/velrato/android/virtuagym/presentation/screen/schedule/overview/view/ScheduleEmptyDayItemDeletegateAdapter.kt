/*
 * Renders a schedule row for a day with no events: it inflates the empty-day layout, and on bind
 * copies the item's message into that layout's message text view. The holder keeps no view
 * references, so each bind looks the text view up again.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEmptyItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ScheduleEmptyDayItemDeletegateAdapter : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            parent.inflate(R.layout.view_holder_schedule_empty_day, false)
        return ScheduleEmptyDayItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Both casts assume the owning adapter sends only this holder type and ScheduleEmptyItem
        // here; any other pairing throws ClassCastException.
        val viewHolder = holder as ScheduleEmptyDayItemViewHolder
        val scheduleEmptyItem = item as ScheduleEmptyItem
        viewHolder.itemView.findViewById<TextView>(R.id.message).text =
            scheduleEmptyItem.message
    }

    class ScheduleEmptyDayItemViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
}

/*
 * Binds day header rows. createViewHolder inflates the header layout into a plain
 * ScheduleHeaderItemViewHolder, and bindViewHolder writes the item's title into the day_title
 * view.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleHeaderItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ScheduleHeaderItemDeletegateAdapter : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_schedule_header_item, false)
        return ScheduleHeaderItemViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // These casts throw if the delegate gets another holder or item type; nothing else needs
        // resetting because the title is overwritten on every bind.
        holder as ScheduleHeaderItemViewHolder
        item as ScheduleHeaderItem

        holder.itemView.findViewById<TextView>(R.id.day_title).text = item.title
    }
}

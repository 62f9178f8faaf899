/*
 * Renders a month divider row in the diary list: createViewHolder inflates a labeled divider
 * layout, and bindViewHolder fills its label with the long month name, adding the year when the
 * timestamp falls outside the current year. The holder keeps the bound item in a lateinit field,
 * so bindViewHolder assigns it before reading the timestamp from it.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryMonthDividerItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class DiaryMonthDividerDelegateAdapter : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_labeled_divider, false)
        return ViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Both casts throw ClassCastException if this adapter receives a holder or item of another
        // view type, so the delegating adapter must route only month divider items here.
        val viewHolder = holder as ViewHolder
        viewHolder.item = item as DiaryMonthDividerItem
        val timestamp = viewHolder.item.timestamp

        // LENGTH_LONG gives the full month name rather than an abbreviation; for a past year the
        // label ends up as that name, a space and the year number.
        var monthText = DateUtils.getMonthString(Timestamp.getMonth(timestamp), DateUtils.LENGTH_LONG)
        // If the month is not in the current year, we explicitly display the year.
        if (!viewHolder.item.timestamp.isThisYear) {
            monthText = "$monthText ${Timestamp.getYear(viewHolder.item.timestamp)}"
        }

        viewHolder.itemView.findViewById<TextView>(R.id.label).text = monthText
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        lateinit var item: DiaryMonthDividerItem
    }

}

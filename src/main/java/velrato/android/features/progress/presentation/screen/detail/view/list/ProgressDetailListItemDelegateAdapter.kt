/*
 * Creates and binds the rows for individual body metrics. Each row shows a relative or localized
 * date and the formatted value, plus a checkbox when the item is selectable. Checking the box
 * writes the new state into the item's selected flag and then notifies the Listener. Tapping
 * anywhere on the row forwards to the checkbox.
 */
package velrato.android.features.progress.presentation.screen.detail.view.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.injection.InjectorProgress
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_holder_progress_detail_list_item.view.*
import javax.inject.Inject

class ProgressDetailListItemDelegateAdapter(listItemListener: ProgressDetailListItemDelegateAdapter.Listener) : ViewTypeDelegateAdapter {

    interface Listener {
        fun onItemCheckChanged(item: ProgressDetailListItem)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @Inject lateinit var dateFormatter: DateFormatter
        @Inject lateinit var bodyMetricValueUnitFormatter: BodyMetricValueUnitFormatter

        init {
            // Each holder injects its formatters from the component found through its view, before
            // any bind reads them.
            InjectorProgress.getProgressViewComponent(view).injectListItemViewHolder(this)
        }
    }

    val listener: Listener = listItemListener

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = parent.inflate(R.layout.view_holder_progress_detail_list_item, false)
        return ViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val viewHolder: ViewHolder = holder as ViewHolder
        val progressItem: ProgressDetailListItem = item as ProgressDetailListItem
        val bodyMetric: BodyMetric = progressItem.bodyMetric

        // Today and yesterday come from string resources; any other day, such as two days ago,
        // falls through to the localized date format.
        val date: String = when {
            bodyMetric.timestamp.isToday -> holder.itemView.resources.getString(R.string.today)
            bodyMetric.timestamp.isYesterday -> holder.itemView.resources.getString(R.string.yesterday)
            else -> DateFormatter.formatLocalizedDate(DateFormatter.DateFormat._JANUARY_1, bodyMetric.timestamp, true)
        }

        holder.itemView.date.text = date

        val valueString: String = viewHolder.bodyMetricValueUnitFormatter.format(bodyMetric, progressItem.definition)
        viewHolder.itemView.value.text = valueString

        // The old listener is removed first, so restoring a recycled row's checked state does not
        // flip the previous item's selected flag or fire a notification.
        holder.itemView.checkbox.setOnCheckedChangeListener(null)
        holder.itemView.checkbox.isChecked = item.selected
        holder.itemView.checkbox.setOnCheckedChangeListener { _, isChecked ->
            progressItem.selected = isChecked
            listener.onItemCheckChanged(progressItem)
        }

        holder.itemView.checkbox.visibility = if (progressItem.selectable) View.VISIBLE else View.GONE
        // A tap on the row acts as a tap on the checkbox, which toggles it and runs the listener
        // above.
        holder.itemView.setOnClickListener {
            holder.itemView.checkbox.performClick()
        }
        // This has to follow setOnClickListener, which makes the view clickable; otherwise rows
        // that cannot be selected would still respond to taps.
        holder.itemView.isClickable = progressItem.selectable
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

}

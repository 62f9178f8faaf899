/*
 * Renders the action options as rows, each with an icon and a description text. Rows are diffed by
 * technical name. Each holder receives the adapter's listener when it is created, and a row tap
 * hands that row's option to it.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.filter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.createDiffCallback
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.inflate
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_holder_bottom_sheet_calendar_action.view.*
import javax.inject.Inject

class CalendarActionsOptionAdapter @Inject constructor(

): ListAdapter<CalendarActionsOptionItem, RecyclerView.ViewHolder>(
    createDiffCallback { oldItem: CalendarActionsOptionItem, newItem: CalendarActionsOptionItem ->
        oldItem.technicalName == newItem.technicalName
    }
) {
    // Must be assigned before the first holder is created, since onCreateViewHolder passes it into
    // each ViewHolder.
    lateinit var listener: ViewHolder.Listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_bottom_sheet_calendar_action, false)
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        with((holder as ViewHolder)) {
            itemView.description.text = itemView.resources.getString(item.descriptionResId)
            itemView.icon.setImageResource(item.iconResId)
            // The click uses the listener captured by the holder at creation and the option bound
            // at this position.
            itemView.root.onClick { listener.onOptionClicked(item) }
        }
    }

    class ViewHolder(view: View, val listener: Listener) : RecyclerView.ViewHolder(view) {
        interface Listener {
            fun onOptionClicked(option: CalendarActionsOptionItem)
        }
    }
}

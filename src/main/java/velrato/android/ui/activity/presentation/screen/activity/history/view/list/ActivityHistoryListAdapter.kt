/*
 * Binds the activity history list, with subclasses supplying the cardio or strength view holder
 * for a shared row layout. Binding computes, per item, whether a month divider precedes it, colors
 * the date of the selected row, fills the date and notes, and hands the type data and RPE to the
 * holder. Taps are sent over the activity history bus rather than handled here.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryBus
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@StabilityInferred(parameters = 0)
abstract class ActivityHistoryListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ActivityHistoryListItem> = listOf()
    /**
     * -1 means no row is selected.
     */
    var selectedPosition: Int = -1

    private fun getItemAt(position: Int): ActivityHistoryListItem {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    init {
        // Called in init so stable ids are set before the adapter is attached; ids come from
        // activityId, so each item needs a distinct one.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return getItemAt(position).historyItem.activityId
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ActivityHistoryListItemViewHolder
        val listItem = getItemAt(position)
        val historyItem = listItem.historyItem

        // The divider flag is computed once and stored on the item, so later binds reuse it even
        // if items changes. It is true when the item at position + 1 falls in another month, and
        // the last row never has a divider.
        if (listItem.showDivider == null) {
            if (position < itemCount - 1) {
                val previousItem = getItemAt(position + 1)

                listItem.showDivider = !historyItem.timestamp.isSameMonth(previousItem.historyItem.timestamp)
            } else {
                listItem.showDivider = false
            }
        }

        val appliedSelectedPosition = selectedPosition
        // Reads adapterPosition at tap time, so the event carries the row's current position
        // rather than the one it was bound at.
        holder.itemView.setOnClickListener {
            holder.activityHistoryBus.send(ActivityHistoryBus.ActivitySelected(holder.adapterPosition))
        }

        if (appliedSelectedPosition == holder.adapterPosition) {
            with(holder) {
                itemView.findViewById<TextView>(R.id.date_month).apply {
                    setTextColor(primaryColor.color)
                }
                itemView.findViewById<TextView>(R.id.date_day).apply {
                    setTextColor(primaryColor.color)
                }
            }
        } else {
            with(holder) {
                itemView.findViewById<TextView>(R.id.date_month).apply {
                    setTextColor(ContextCompat.getColor(itemView.context, R.color.fg_text_tertiary))
                }
                itemView.findViewById<TextView>(R.id.date_day).apply {
                    setTextColor(ContextCompat.getColor(itemView.context, R.color.fg_text_primary))
                }
            }
        }

        if (listItem.showDivider == true) {
            holder.itemView.findViewById<TextView>(R.id.label).text = listItem.dividerLabel
            holder.itemView.findViewById<View>(R.id.divider).visible()
        } else {
            holder.itemView.findViewById<View>(R.id.divider).gone()
        }

        holder.itemView.findViewById<TextView>(R.id.date_day).text = historyItem.dayLabel.value
        holder.itemView.findViewById<TextView>(R.id.date_month).text = historyItem.monthLabel.value

        holder.bindTypeData(historyItem.typeData)

        // When RPE is disabled, the holder's RPE views are left untouched.
        if (holder.clubFeatures.isRpeEnabled()) {
            holder.bindRpe(historyItem.rpe)
        }

        val notes = historyItem.notes
        // Null and empty notes both hide the note card.
        if (notes.isNullOrEmpty()) {
            holder.itemView.findViewById<CardView>(R.id.note_card).gone()
        } else {
            holder.itemView.findViewById<CardView>(R.id.note_card).visible()
            holder.itemView.findViewById<TextView>(R.id.note_text).text = notes
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type inflates the same layout; only the holder differs.
        val view = parent.inflate(R.layout.view_holder_activity_history_list_item, false)
        return createViewHolder(view)
    }

    abstract fun createViewHolder(view: View): ActivityHistoryListItemViewHolder

}

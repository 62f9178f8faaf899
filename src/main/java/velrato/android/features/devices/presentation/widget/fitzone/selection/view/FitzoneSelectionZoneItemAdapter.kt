/*
 * Lists ZoneItems in a RecyclerView, showing each zone's name and a pluralised count of connected
 * clients, and reports card taps through a ViewHolder.Listener. The diff callback compares items
 * by zoneId. When the adapter's highlighted flag is true as a holder is created, that holder
 * paints its card a darker background on each bind.
 */
package velrato.android.features.devices.presentation.widget.fitzone.selection.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.createDiffCallback
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.onClick
import velrato.android.features.devices.presentation.widget.fitzone.selection.model.ZoneItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class FitzoneSelectionZoneItemAdapter(val listener: ViewHolder.Listener) : ListAdapter<ZoneItem, RecyclerView.ViewHolder>(createDiffCallback { old, new -> old.zoneId == new.zoneId }) {

    var highlighted: Boolean = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder as ViewHolder).run {
        val item = getItem(position)
        // The click lambda reads this property when tapped, so it reports the item bound at that
        // moment.
        this.item = item
        itemView.findViewById<TextView>(R.id.name).text = item.name
        // The count is passed twice: once to pick the plural form, once as the format argument,
        // e.g. 1 selects the singular text.
        itemView.findViewById<TextView>(R.id.amount_of_users).text = itemView.resources.getQuantityString(R.plurals.users, item.connectedClients, item.connectedClients)
        itemView.findViewById<CardView>(R.id.card).onClick { listener.onItemClicked(this.item) }
        // Reads the holder's own flag, fixed at creation; setting the adapter's flag later only
        // affects holders created afterwards. Because a holder's flag never changes, its
        // background colour stays consistent across rebinds.
        if (this.highlighted) {
            val backgroundColor = ContextCompat.getColor(itemView.context, R.color.bg_screen_tertiary_dark)
            itemView.findViewById<CardView>(R.id.card).setCardBackgroundColor(backgroundColor)
        }
        // The expression body must yield Unit to match the override; otherwise the if would be the
        // last expression.
        Unit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_holder_fitzone_selection_item, false), highlighted, listener)
    }

    class ViewHolder(view: View, val highlighted: Boolean, val listener: Listener) : RecyclerView.ViewHolder(view) {
        lateinit var item: ZoneItem

        interface Listener {
            fun onItemClicked(item: ZoneItem)
        }
    }
}

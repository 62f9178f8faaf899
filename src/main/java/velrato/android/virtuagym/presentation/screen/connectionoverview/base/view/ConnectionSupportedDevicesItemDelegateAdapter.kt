/*
 * Supplies the supported-devices row: it inflates the row, builds a holder carrying the listener,
 * and on each bind wires the devices button to call onSupportedDevicesClicked. The bound item's
 * data is never read.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class ConnectionSupportedDevicesItemDelegateAdapter @Inject constructor() : ViewTypeDelegateAdapter {

    interface Listener {
        fun onSupportedDevicesClicked()
    }

    // Must be set before view holders are created.
    lateinit var listener: Listener

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_connections_supported_devices_item, false)
        // The listener is read once per holder here, so reassigning it later does not reach
        // holders already created; an unset listener throws.
        return ViewHolder(view, listener)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Throws ClassCastException if given a holder made by another delegate.
        holder as ViewHolder
        // Each bind replaces the button's previous click listener rather than adding one.
        holder.itemView.findViewById<BrandAwareTextView>(R.id.devices_button).setOnClickListener {
            holder.listener.onSupportedDevicesClicked()
        }
    }

    class ViewHolder(itemView: View, val listener: Listener) : RecyclerView.ViewHolder(itemView) {

        companion object {
            const val viewType = 0
        }
    }
}

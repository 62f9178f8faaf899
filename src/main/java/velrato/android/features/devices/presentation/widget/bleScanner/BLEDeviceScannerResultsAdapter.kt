/*
 * Binds DeviceItem entries into list rows that show the device name. A click on a row hands that
 * row's item to the Listener given in the constructor.
 */
package velrato.android.features.devices.presentation.widget.bleScanner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The adapter for the [BLEDeviceScannerDialog] list.
 */
class BLEDeviceScannerResultsAdapter(
    context: Context,
    devices: ArrayList<DeviceItem>,
    val listener: Listener
) : ArrayAdapter<DeviceItem>(context, R.layout.dialog_devices_scanner_item, devices) {

    inner class DeviceItemViewHolder(val itemView: View)

    interface Listener {
        fun onDeviceClicked(item: DeviceItem)
    }

    override fun getView(position: Int, getView: View?, parent: ViewGroup): View {
        // The list only asks for positions within the adapter's count, so the item is asserted
        // non-null.
        val item = getItem(position)!!

        // A new row is inflated and tagged with its holder only when no recycled view is passed
        // in. A recycled view already carries the holder it got when it was inflated.
        return (getView ?: LayoutInflater.from(parent.context).inflate(R.layout.dialog_devices_scanner_item, parent, false)
            .also { it.tag = DeviceItemViewHolder(it) }).let { view ->
            val holder = view.tag as DeviceItemViewHolder
            holder.itemView.findViewById<TextView>(R.id.device_name).text = item.name

            // The click listener is set again on every bind, so a recycled row reports its current
            // item and not the one it showed before.
            holder.itemView.setOnClickListener {
                listener.onDeviceClicked(item)
            }
            view
        }
    }
}

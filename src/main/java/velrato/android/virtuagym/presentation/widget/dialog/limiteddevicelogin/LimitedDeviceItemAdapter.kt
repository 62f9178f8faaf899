/*
 * Binds a list of installs that are available for swap into rows that show only the device name. A
 * tap on a row hands that item to the picker dialog's listener, and LimitedDeviceItemDiffCallback
 * decides which rows change when a new list is submitted.
 */
package velrato.android.virtuagym.presentation.widget.dialog.limiteddevicelogin

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.domain.api.access.limiteddevice.InstallAvailableForSwapJsonModel
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class LimitedDeviceItemAdapter(
    private val clickListener: LimitedDeviceItemPickerDialog.OnListItemClickedListener,
) : ListAdapter<InstallAvailableForSwapJsonModel, LimitedDeviceItemAdapter.ViewHolder>(LimitedDeviceItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        return ViewHolder(
            UIExtensionsUtils.inflate(parent, R.layout.list_item_limited_device, attachToRoot = false),
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with (holder.itemView) {
            findViewById<TextView>(R.id.device_name).text = item.deviceName
            // The listener is set again on every bind, so a recycled holder reports the item it
            // now shows, not the item it showed before.
            setOnClickListener { clickListener.onItemClicked(item) }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

/*
 * RecyclerView adapter that lists scanned Bluetooth devices as rows with an icon and a name. Rows
 * are diffed by device name. Each ViewHolder injects PrimaryColor through
 * ExternalDevicesViewComponent when it is built and binds an item's icon, tint and name. Row
 * clicks go to the single Listener passed into the adapter.
 */
package velrato.android.features.devices.presentation.deviceconnection

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.createDiffCallback
import velrato.android.common.extensions.onClick
import velrato.android.common.injection.CommonInjector
import velrato.android.features.devices.databinding.ViewHolderConnectionScanningItemBinding
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.injection.component.ExternalDevicesViewComponent
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetContent.DeviceListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

@SuppressLint("MissingPermission")
class DeviceConnectionListAdapter(
    private val listener: ViewHolder.Listener
) : ListAdapter<DeviceListItem, RecyclerView.ViewHolder>(
    createDiffCallback { old, new -> old.bluetoothDevice.name == new.bluetoothDevice.name }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_connection_scanning_item, false)
        return ViewHolder(view, listener)
    }

    // The cast holds because onCreateViewHolder only ever creates ViewHolder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(getItem(position))
    }

    class ViewHolder(
        view: View,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(view) {

        private val binding = ViewHolderConnectionScanningItemBinding.bind(view)

        /**
         * Runs at construction, before any bind, so primaryColor is set by the time bind reads it.
         */
        init {
            (CommonInjector.getComponentProvider().getViewComponent(ExternalDevicesViewComponent::class, view) as ExternalDevicesViewComponent)
                .injectDeviceConnectionViewHolder(this)
        }

        @Inject
        lateinit var primaryColor: PrimaryColor

        /**
         * Replaced on every bind. The click lambda reads it when the click happens, so a recycled
         * row reports the item it was last bound to.
         */
        private lateinit var item: DeviceListItem

        fun bind(deviceListItem: DeviceListItem) {
            item = deviceListItem

            binding.apply {
                image.setImageResource(deviceListItem.deviceModel.sensorType)
                // Only OTHER_DEVICES icons get the primary color tint. Other models clear the
                // filter, because a recycled holder would otherwise keep the tint from an earlier
                // row.
                if (item.deviceModel.model == BluetoothDevice.Model.OTHER_DEVICES) {
                    image.setColorFilter(primaryColor.getColor(), PorterDuff.Mode.SRC_ATOP)
                } else {
                    image.colorFilter = null
                }
                name.text = item.bluetoothDevice.name

                root.onClick {
                    listener.onItemClicked(item.deviceModel, item.bluetoothDevice)
                }
            }
        }

        /**
         * A fun interface, so callers can pass a lambda. The first parameter is the app's
         * BluetoothDevice model and the second is the Android framework device.
         */
        fun interface Listener {
            fun onItemClicked(deviceModel: BluetoothDevice, bluetoothDevice: android.bluetooth.BluetoothDevice)
        }
    }
}

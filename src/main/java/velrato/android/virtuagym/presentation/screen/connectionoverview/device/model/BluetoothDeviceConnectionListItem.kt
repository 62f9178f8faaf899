/*
 * Adapts one BluetoothDevice to a connections row. Every property reads the device on each access,
 * so the row reflects the device's current name and MAC state without being rebuilt.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.device.model

import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem

/**
 * A Bluetooth device row (NeoHealth devices, third-party heart-rate straps, scales); it counts as
 * linked once a MAC address is stored for the device.
 */
class BluetoothDeviceConnectionListItem(val device: BluetoothDevice) : ConnectionListItem {

    override val name: String
        get() = device.getDisplayName()

    override val isEnabled: Boolean
        get() = device.hasMacAddress()

    // The device's thumbnail drawable.
    override val iconRes: Int
        get() = device.sensorType

    // The device's subtitle text (e.g. "Arm band"); the device model keeps it in batteryLevel.
    override val subtitleRes: Int
        get() = device.batteryLevel

    /**
     * Fixed at 0, which is also the interface default, so viewType is 0 for every device row.
     */
    override val type = 0

    /**
     * The id is the ordinal of the device's model, or -1 when there is no model; two devices with
     * the same model therefore share an id.
     */
    override val uniqueId: Long
        get() = device.model?.ordinal?.toLong() ?: -1L
}

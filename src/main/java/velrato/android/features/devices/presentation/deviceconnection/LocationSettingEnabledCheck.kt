/*
 * Builds a fresh BluetoothDeviceScanner from the content's context on every call, only to ask
 * whether location is on.
 */
package velrato.android.features.devices.presentation.deviceconnection

import velrato.android.libraries.bluetooth.BluetoothDeviceScanner

/**
 * Whether location is switched on now, which Bluetooth scanning needs.
 */
class LocationSettingEnabledCheck(
    private val content: DeviceConnectionBottomSheetContent
) : () -> Boolean {
    override fun invoke(): Boolean = BluetoothDeviceScanner(content.context).isLocationEnabled()
}

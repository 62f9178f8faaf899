/*
 * Builds a fresh BluetoothEnabler from the content's context on every call and keeps no enabler
 * between checks.
 */
package velrato.android.features.devices.presentation.deviceconnection

import velrato.android.libraries.bluetooth.BluetoothEnabler

/**
 * Whether Bluetooth is switched on now.
 */
class BluetoothSettingEnabledCheck(
    private val content: DeviceConnectionBottomSheetContent
) : () -> Boolean {
    override fun invoke(): Boolean = BluetoothEnabler(content.context).isBluetoothEnabled()
}

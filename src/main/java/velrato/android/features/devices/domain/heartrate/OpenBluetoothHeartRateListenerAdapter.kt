package velrato.android.features.devices.domain.heartrate

import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController

/**
 * Passes the open Bluetooth controller's events on to the heart rate listener.
 */
class OpenBluetoothHeartRateListenerAdapter(
    private val listener: BluetoothDeviceHeartRateInteractor.Listener
) : OpenBluetoothHeartRateController.Listener {
    override fun onConnecting() = Unit
    override fun onDeviceNotFound() = listener.onDeviceNotFound()
    override fun onEnablingBluetoothFailed() = listener.onEnablingBluetoothFailed()
    override fun onPermissionDenied() = listener.onNoBluetoothPermission()
    override fun onMeasuringActivated() = listener.onActivating()
    override fun onHeartRateChanged(heartRate: Int) = listener.onHeartRateReceived(heartRate)
    override fun onDisconnected() = listener.onBluetoothDisconnected()
}

package velrato.android.features.devices.domain.heartrate

import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoHeartRateController

/**
 * Passes the Neo Health Go controller's events on to the heart rate listener.
 */
class NeoHealthGoHeartRateListenerAdapter(
    private val listener: BluetoothDeviceHeartRateInteractor.Listener
) : NeoHealthGoHeartRateController.Listener {
    override fun onDisconnected() = listener.onBluetoothDisconnected()
    override fun onReconnecting() = listener.onBluetoothDisconnected()
    override fun onPermissionDenied() = listener.onNoBluetoothPermission()
    override fun onConnecting() = Unit
    override fun onConnectionFailed() = listener.onDeviceNotFound()
    override fun onMeasuringActivated() = listener.onActivating()
    override fun onMeasuringStarted() = Unit
    override fun onHeartRateChanged(heartRate: Int) = listener.onHeartRateReceived(heartRate)
}

package velrato.android.features.devices.domain.heartrate

import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the stopping session once the device has disconnected.
 */
class HeartRateDeviceDisconnectResumer(
    private val continuation: Continuation<Unit>
) : BluetoothDeviceInteractor.DisconnectListener {
    override fun onDisconnected() = continuation.resume(Unit)
}

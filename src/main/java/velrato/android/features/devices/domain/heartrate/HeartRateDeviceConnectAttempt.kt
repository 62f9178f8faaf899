/*
 * Runs the service's bonded heart-rate device connection when invoked and returns its result; the
 * scope argument is not used.
 */
package velrato.android.features.devices.domain.heartrate

import kotlinx.coroutines.CoroutineScope

class HeartRateDeviceConnectAttempt(
    private val service: BluetoothDeviceHeartRateSessionService
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return service.connectToHeartRateBondedDevice()
    }
}

/*
 * Stops a heart-rate session after waiting delayMs. It disconnects the first device kind on the
 * service's interactor that has a MAC address, suspending until that disconnect resumes it. It
 * then tears down the service. The checks run in a fixed order, so each call disconnects at most
 * one device.
 */
package velrato.android.features.devices.domain.heartrate

import velrato.android.features.devices.domain.model.jstyle.common.request.write.StartStopHeartRateMeasuring
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class HeartRateSessionStopper(
    private val delayMs: Long,
    private val service: BluetoothDeviceHeartRateSessionService
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A delayMs of zero or less returns at once.
        delay(delayMs)
        val interactor = service.bluetoothDeviceHeartRateInteractor
        // Suspends until the disconnect listener resumes; if no device branch matches, it
        // resumes at once and the cleanup below still runs.
        suspendCoroutine<Unit> {
            val disconnectListener = HeartRateDeviceDisconnectResumer(it)
            when {
                interactor.neoHealthBeat.hasMacAddress() -> {
                    interactor.bleClient.disconnect(disconnectListener)
                }
                interactor.neoHealthPulse.hasMacAddress() -> {
                    interactor.bleClient.disconnect(disconnectListener)
                }
                interactor.neoHealthGo.hasMacAddress() -> {
                    // Neo Health Go is stopped through its controller. The listener is stored
                    // there first because the fallback disconnect below reads it back from the
                    // controller.
                    interactor.neoHealthGoHeartRateController.apply {
                        shouldReconnect = true
                        stopReconnecting()
                        this.disconnectListener = disconnectListener
                        // A successful send only sets isStopRequested, and no disconnect is issued
                        // here. A failed send disconnects directly.
                        if (bluetoothDeviceInteractor.sendPacket(StartStopHeartRateMeasuring(false).bleData)) {
                            isStopRequested = true
                        } else {
                            bluetoothDeviceInteractor.disconnect(this.disconnectListener)
                        }
                    }
                }
                interactor.polarDevice.hasMacAddress() -> {
                    interactor.bleClient.disconnect(disconnectListener)
                }
                interactor.garminDevice.hasMacAddress() -> {
                    interactor.bleClient.disconnect(disconnectListener)
                }
                interactor.myzoneDevice.hasMacAddress() -> {
                    interactor.bleClient.disconnect(disconnectListener)
                }
                interactor.otherOpenBluetoothDevice.hasMacAddress() -> {
                    interactor.bleClient.disconnect(disconnectListener)
                }
                else -> it.resume(Unit)
            }
        }
        // Teardown starts only after the continuation resumes, so the session job is not cancelled
        // while a disconnect is pending.
        service.sessionJob?.cancel()
        service.sessionJob = null
        BluetoothDeviceHeartRateSessionService.sessionState.value = HeartRateSessionState()
        // Passing true also removes the foreground notification.
        service.stopForeground(true)
        service.stopSelf()
        service.isStopRequested = true

    }
}

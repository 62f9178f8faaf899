/*
 * Turns device callbacks into updates of BluetoothDeviceHeartRateSessionService's static session
 * state, each a copy of the current value with some fields changed. While the websocket is active,
 * readings are forwarded to the fitzone socket. Each reading is then either shown as a pending
 * value or appended to the recorded history. Failures set their own state and ask the service to
 * stop, with a one-second delay where that state should stay visible.
 */
package velrato.android.features.devices.domain.heartrate

import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.heartrate.domain.model.HeartRate
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.logging.Logger
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateMessage
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateStatus
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.math.floor

/**
 * Listener for the bonded-device connection; it mirrors each callback into the shared session
 * state and resumes the waiting connect call once the device starts activating.
 */
class BondedHeartRateDeviceListener(
    private val service: BluetoothDeviceHeartRateSessionService,
    private val continuationRef: AtomicReference<CancellableContinuation<Boolean>?>
) : BluetoothDeviceHeartRateInteractor.Listener {

    /**
     * Delay in milliseconds handed to stopHeartRateSession by the failure callbacks.
     */
    private val timeoutMs: Long = 1000

    override fun onDeviceNotFound() {
        val sessionServiceState = BluetoothDeviceHeartRateSessionService.sessionState.value
        // The device is read before the state is replaced, so the message names the device of the
        // last connect attempt.
        service.notifyDeviceState(sessionServiceState.device, "Device not found")
        BluetoothDeviceHeartRateSessionService.sessionState.value = BluetoothDeviceHeartRateSessionService.sessionState.value.copy(
            bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.DEVICE_NOT_FOUND
        )
        // Stop runs after a one-second delay so the not-found state stays visible before the state
        // is reset.
        service.stopHeartRateSession(timeoutMs)
    }

    /**
     * Not part of the Listener interface. It is the only callback here that sets device, which
     * notifyDeviceState later reads back from the state.
     */
    fun onConnecting(device: BluetoothDevice) {
        BluetoothDeviceHeartRateSessionService.log("onConnecting")
        BluetoothDeviceHeartRateSessionService.sessionState.value = BluetoothDeviceHeartRateSessionService.sessionState.value.let {
            it.copy(
                bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.CONNECTING,
                device = device
            )
        }
    }

    override fun onActivating() {
        BluetoothDeviceHeartRateSessionService.log("onActivating")
        BluetoothDeviceHeartRateSessionService.sessionState.value = BluetoothDeviceHeartRateSessionService.sessionState.value.copy(
            bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.ACTIVATING
        )
        // If continuationRef holds null, nothing is resumed; otherwise the waiting connect call
        // receives true.
        try {
            // The continuation may already have been resumed by an earlier activation; a second
            // resume throws, which is swallowed here.
            continuationRef.get()?.resume(true)
        } catch (e: Exception) {
            // do nothing
        }
    }

    override fun onHeartRateReceived(heartRate: Int) {
        // Checked before anything else, so after a stop request no reading reaches the socket, the
        // state or the notification.
        if (service.isStopRequested) {
            // Once a stop is requested, readings are no longer processed; each further reading
            // asks for an immediate stop instead.
            service.stopHeartRateSession(0)
            return
        }

        val sessionServiceState = BluetoothDeviceHeartRateSessionService.sessionState.value
        val recording =
            sessionServiceState.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING
        // A non-empty history counts as recording even if the state has moved off
        // ACTIVE_RECORDING, so readings keep being appended.
        val isCurrentlyRecordingHeartRate = sessionServiceState.recordedHeartRate.isNotEmpty()

        // Readings go to the websocket before any recording check, so pending and zero readings
        // are sent too. max_heart_rate_percentage is floored; for example, 150 bpm with a maximum
        // of 190 gives 78.9 and is sent as 78.
        if (sessionServiceState.websocketSessionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE) {

            // clubId, userId and userMaxHr must be set while the websocket is active, or this
            // throws.
            val updatedHeartRateMessage = HeartRateMessage(
                heart_rate = heartRate,
                club_id = sessionServiceState.clubId!!,
                zone_id = sessionServiceState.zoneId,
                user_id = sessionServiceState.userId!!,
                max_heart_rate_percentage = floor(heartRate.toFloat() / sessionServiceState.userMaxHr!! * 100).toInt()
            )

            BluetoothDeviceHeartRateSessionService.log("sendHeartRate: $updatedHeartRateMessage")
            service.fitzoneSocketInteractor.sendHeartRate(updatedHeartRateMessage)
        }

        // Before recording starts, only the live value is shown and the state waits in
        // ACTIVE_PENDING_RECORD.
        if (!recording && !isCurrentlyRecordingHeartRate) {
            // While pending, every reading, zero included, replaces hrValue, and nothing is
            // stored.
            BluetoothDeviceHeartRateSessionService.sessionState.value =
                BluetoothDeviceHeartRateSessionService.sessionState.value.copy(
                    bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.ACTIVE_PENDING_RECORD,
                    hrValue = heartRate
                )
        } else if (heartRate > 0) {
            // record heart rate
            val newRecordedHeartRate = BluetoothDeviceHeartRateSessionService.sessionState.value.recordedHeartRate.toMutableList()
            // Once recording, a zero reading skips this branch: it is not stored, and hrValue
            // keeps the last positive value (120 then 0 leaves 120 shown). Each stored reading is
            // stamped with the time it arrived.
            newRecordedHeartRate.add(HeartRate(heartRate, Timestamp.Factory.now()))

            // The new list replaces the old one through copy, so the previous state's list is
            // never changed. The state is set to ACTIVE_RECORDING even when history existed while
            // the state was elsewhere.
            BluetoothDeviceHeartRateSessionService.sessionState.value =
                BluetoothDeviceHeartRateSessionService.sessionState.value.copy(
                    bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING,
                    hrValue = heartRate,
                    recordedHeartRate = newRecordedHeartRate
                )
        }

        // The notification is refreshed on every reading, including pending and zero ones.
        service.heartRateNotificationManager.updateNotification(BluetoothDeviceHeartRateSessionService.sessionState.value)
    }

    override fun onEnablingBluetoothFailed() {
        // Unlike onDeviceNotFound, no device notification is shown before the delayed stop.
        BluetoothDeviceHeartRateSessionService.sessionState.value = BluetoothDeviceHeartRateSessionService.sessionState.value.copy(
            bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.ENABLING_BLUETOOTH_FAILED
        )

        service.stopHeartRateSession(timeoutMs)
    }

    override fun onNoBluetoothPermission() {
        BluetoothDeviceHeartRateSessionService.sessionState.value = BluetoothDeviceHeartRateSessionService.sessionState.value.copy(
            bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.NO_BLUETOOTH_PERMISSION
        )
        // The session is left running here, unlike the other failure callbacks, which stop it.
        Logger.recordMessage("No bluetooth permissions to start tracking heart rate. Make sure this permission is checked when starting heart rate tracking.")
    }

    override fun onBluetoothDisconnected() {
        // The status goes to the heart-rate service first; then the local notification and state
        // show the reconnect.
        service.sendStatus(HeartRateStatus.BLUETOOTH_DISCONNECTED)
        service.notifyDeviceState(BluetoothDeviceHeartRateSessionService.sessionState.value.device, "Reconnecting")
        // The bluetooth link is reported lost but the session is kept, waiting for reconnection.
        BluetoothDeviceHeartRateSessionService.sessionState.value = BluetoothDeviceHeartRateSessionService.sessionState.value.copy(
            bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.RECONNECTING
        )
    }
}

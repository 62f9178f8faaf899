/*
 * Turns each emission of the shared heart-rate session state flow into calls on a View, collecting
 * the flow in a lifecycle scope the caller supplies. Each subscribe method stores the view and
 * launches a collector whose job replaces sessionJob. One collector maps Bluetooth session states
 * to display calls. The other forwards only changes in the websocket state. Failure states stop
 * the session service through the injected activity before the failure message is shown.
 */
package velrato.android.features.devices.presentation.heartratebox

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HeartRateSessionStateHelper @Inject constructor() {
    private lateinit var view: View
    /**
     * Holds the job of whichever subscribe method ran last, since each call overwrites it.
     */
    internal var sessionJob: Job? = null

    @Inject lateinit var activity: Activity

    /**
     * Last websocket state sent to the view; starting at INITIAL means an INITIAL emission is not
     * forwarded until a different state has been seen.
     */
    var websocketConnectionState: HeartRateSessionState.WebsocketConnectionState = HeartRateSessionState.WebsocketConnectionState.INITIAL

    /**
     * Callers show their failure message after this, so the reset here does not wipe that message.
     */
    private fun stopSession() {
        BluetoothDeviceHeartRateSessionService.stop(activity)
        view.resetView()
    }

    fun subscribeToHeartRateSessionChanges(view: View, scope: LifecycleCoroutineScope) {
        // Kept in a field so stopSession can reset it; a later subscribe call replaces it.
        this.view = view
        sessionJob = scope.launch {
            BluetoothDeviceHeartRateSessionService.sessionState.collect {
                Logger.d("State changed : ${it.bluetoothSessionState} : ${it.hrValue}")
                val hrValue = it.hrValue
                when (it.bluetoothSessionState) {
                    HeartRateSessionState.BluetoothSessionState.INITIAL -> {
                        view.resetView()
                        view.showInitialState()
                    }
                    HeartRateSessionState.BluetoothSessionState.ENABLING_BLUETOOTH_FAILED -> {
                        stopSession()
                        view.showBluetoothEnableFailed()
                    }
                    // With no recorded readings, shows the device name, or an empty string when
                    // the device is not a BluetoothDevice; once readings exist, it keeps showing
                    // the latest value instead.
                    HeartRateSessionState.BluetoothSessionState.CONNECTING -> if (it.recordedHeartRate.isEmpty()) {
                        view.showConnectedDevice((it.device as? BluetoothDevice)?.getDisplayName() ?: "")
                    } else {
                        view.showHeartRateValue(hrValue)
                    }
                    HeartRateSessionState.BluetoothSessionState.DEVICE_NOT_FOUND -> {
                        stopSession()
                        view.showDeviceNotFound()
                    }
                    HeartRateSessionState.BluetoothSessionState.RECONNECTING -> view.showReconnecting()
                    HeartRateSessionState.BluetoothSessionState.NO_BLUETOOTH_PERMISSION -> view.showNoBluetoothPermission()
                    HeartRateSessionState.BluetoothSessionState.ACTIVATING -> {
                        view.showActivating()
                        // Before any reading is recorded, progress starts at 0 seconds rather than
                        // showing a heart rate.
                        if (it.recordedHeartRate.isEmpty()) {
                            view.showSessionProgress(0)
                        } else {
                            view.showHeartRateValue(hrValue)
                        }
                    }
                    // In this state hrValue is passed as the progress in seconds, not as a heart
                    // rate.
                    HeartRateSessionState.BluetoothSessionState.ACTIVE_PENDING_RECORD -> view.showSessionProgress(hrValue)
                    HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING -> view.showHeartRateValue(hrValue)
                }
            }
        }
    }

    fun subscribeToWebSocketSessionChanges(view: View, scope: LifecycleCoroutineScope) {
        this.view = view
        sessionJob = scope.launch {
            BluetoothDeviceHeartRateSessionService.sessionState.collect {
                // Only forward the websocket state when it actually changed
                val newWebsocketConnectionState = it.websocketSessionState
                // Emissions that change only other fields, such as a new heart rate value, cause
                // no view call here.
                if (newWebsocketConnectionState != websocketConnectionState) {
                    websocketConnectionState = newWebsocketConnectionState
                    view.showWebsocketConnectionState(it.websocketSessionState)
                }
            }
        }
    }

    interface View {
        fun showWebsocketConnectionState(state: HeartRateSessionState.WebsocketConnectionState)
        fun showConnectingState()
        fun showReconnecting()
        fun showPendingRecord()
        fun showDeviceNotFound()
        fun showNoBluetoothPermission()
        fun showBluetoothEnableFailed()
        fun showHeartRateValue(hrValue: Int)
        fun showSessionProgress(progressInSeconds: Int)
        fun showActivating()
        fun showConnectedDevice(deviceName: String)
        fun resetView()
        fun showInitialState()
    }
}

/*
 * Bridges the Bluetooth heart rate session to a classic box view. The session state flow is
 * collected as Compose state, so each change reruns the update block, which picks one display
 * method for each Bluetooth state. Only the fallback branch, covering every state not listed,
 * gives the box a tap handler, and that handler connects through the view model. The sheet state
 * parameter is not used.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.heartrate.domain.model.HeartRateSessionState.BluetoothSessionState
import velrato.android.features.heartrate.presentation.widget.heartratebox.HeartRateBoxView
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel

/**
 * The heart rate box of the tracking screen: the box view follows the Bluetooth session, and a tap
 * on the initial box starts connecting a heart rate monitor.
 */
@Composable
fun HeartRateBox(
    modifier: Modifier,
    sheetState: ModalBottomSheetState,
    gpsTrackingViewModel: GpsTrackingViewModel,
    gpsTrackerActivity: GpsTrackerActivity
) {
    val sessionState = BluetoothDeviceHeartRateSessionService.sessionState.collectAsState().value
    AndroidView(
        modifier = modifier,
        factory = { context -> HeartRateBoxView(context) },
        update = { view ->
            when (sessionState.bluetoothSessionState) {
                // Connecting and activating share one look with an empty status text.
                BluetoothSessionState.CONNECTING, BluetoothSessionState.ACTIVATING ->
                    view.showConnectingState("")
                BluetoothSessionState.ACTIVE_PENDING_RECORD -> view.showConnectedState()
                // The heart rate value is pushed to the view only while recording, right after the
                // view switches to its active look.
                BluetoothSessionState.ACTIVE_RECORDING -> {
                    view.showActiveState(null)
                    view.updateHeartRate(sessionState.hrValue)
                }
                BluetoothSessionState.RECONNECTING -> view.showReconnectingState()
                else -> view.showInitialState(gpsTrackingViewModel.accentColor, false) {
                    gpsTrackingViewModel.connectHeartRateMonitor(gpsTrackerActivity)
                }
            }
        }
    )
}

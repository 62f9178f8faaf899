/*
 * Wraps a classic Android club sharing view in Compose and keeps it in step with the Bluetooth
 * heart rate service. The service's session state is collected as Compose state, so each change
 * recomposes this function and reruns the update block, which maps the websocket connection state
 * to the view's connected or disconnected look. The view and its click listener are built once, in
 * the factory. A click launches on the composition's coroutine scope, switches the view model's
 * sheet type and then shows the sheet.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.launch
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.heartrate.domain.model.HeartRateSessionState.WebsocketConnectionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton as ClubSharingButtonView
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel

/**
 * The club sharing button of the tracking screen: connected while the heart rate is shared with
 * the club; a tap opens the fitzone explanation sheet.
 */
@Composable
fun ClubSharingButton(
    modifier: Modifier,
    sheetState: ModalBottomSheetState,
    gpsTrackingViewModel: GpsTrackingViewModel,
    activity: GpsTrackerActivity
) {
    // Reading the value here subscribes the composable, which is what makes the update block below
    // run again on each session change.
    val sessionState = BluetoothDeviceHeartRateSessionService.sessionState.collectAsState().value
    val coroutineScope = rememberCoroutineScope()
    AndroidView(
        modifier = modifier,
        factory = { context ->
            ClubSharingButtonView(context).apply {
                setListener(object : ClubSharingButtonView.Listener {
                    override fun onClick() {
                        // The launch is tied to this composition, so leaving it cancels a pending
                        // sheet animation. The type is set before show, so the sheet opens on the
                        // explanation.
                        coroutineScope.launch {
                            gpsTrackingViewModel.setBottomSheetType(GpsTrackingState.BottomSheetType.FITZONE_EXPLANATION)
                            sheetState.show()
                        }
                    }
                })
            }
        },
        update = { view ->
            view.updateState(
                if (sessionState.websocketSessionState == WebsocketConnectionState.ACTIVE) {
                    // Only ACTIVE counts as connected; every other websocket state shows the
                    // disconnected look.
                    ClubSharingButtonView.ClubSharingButtonState.CONNECTED
                } else {
                    ClubSharingButtonView.ClubSharingButtonState.DISCONNECTED
                },
                false
            )
        }
    )
}

/*
 * Handles the two outcomes of the Fitzone selection sheet: a zone pick or a cancel. Each outcome
 * launches a coroutine in the given scope that records the choice in the view model, waits for the
 * sheet to finish hiding and then marks the permission as handled. A pick also starts a heart-rate
 * club share when the workout has already started, and that check decides which confirmation is
 * shown.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.material.ModalBottomSheetState
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.devices.presentation.widget.fitzone.selection.model.ZoneItem
import velrato.android.features.devices.presentation.widget.fitzone.selection.view.FitzoneSelectionBottomSheetContent
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FitzonePermissionListener(
    private val bottomSheetState: ModalBottomSheetState,
    private val gpsState: GpsTrackingState,
    private val viewModel: GpsTrackingViewModel,
    private val activity: GpsTrackerActivity,
    private val scope: CoroutineScope
) : FitzoneSelectionBottomSheetContent.Listener {

    override fun onZoneSelected(zone: ZoneItem) {
        scope.launch {
            viewModel.setFitzoneEnabled(true, zone)
            bottomSheetState.hide()
            viewModel.onPermissionHandled()
            // gpsState is the snapshot passed in when this listener was built, not a fresh read
            // from the view model.
            if (gpsState.workoutState == GpsTrackingState.WorkoutState.STARTED) {
                // The selected zone's id goes to the share, and the session content is tagged as
                // an open GPS workout.
                BluetoothDeviceHeartRateSessionService.startClubShare(
                    activity,
                    zone.zoneId,
                    HeartRateSessionState.Content(HeartRateSessionState.Content.Type.OPEN_WORKOUT_GPS, null),
                    null
                )
                viewModel.showConfirmation(GpsTrackingState.ConfirmationViewType.FITZONE_STARTED)
            } else {
                viewModel.showConfirmation(GpsTrackingState.ConfirmationViewType.FITZONE_CONNECTED_NOT_STARTED)
            }
        }
    }

    override fun onCancelButtonClicked() {
        scope.launch {
            viewModel.setFitzoneEnabled(false, null)
            bottomSheetState.hide()
            viewModel.onPermissionHandled()
        }
    }
}

/*
 * Handles the play button on the training details screen by opening the activity player at the
 * first displayed activity. If a Bluetooth heart rate session is being activated and the screen is
 * not in its EXTERNAL state, it also starts heart rate recording. GPS recording starts at the same
 * moment, but only with location permission. Every input is read from the presenter at click time.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

import android.view.View
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.heartrate.domain.model.HeartRateSessionState.BluetoothSessionState
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter

/**
 * Does nothing when no activities are displayed.
 */
internal class TrainingDetailsPlayButtonClickAction(private val activity: TrainingDetailsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // Inside apply the presenter is the receiver, so this.view and this.activity mean the
        // presenter's own properties; a plain view would be the clicked View parameter.
        activity.presenter.apply {
            val activityDiaryDayItems = displayedActivities
            if (activityDiaryDayItems.isNotEmpty()) {
                // Rest time is shown, and heart rate recording may start, only outside the
                // EXTERNAL display state.
                val showRestTime = this.view.state != TrainingDetailsPresenter.DisplayState.EXTERNAL
                // The player always opens at the first displayed activity.
                openActivityPlayer(activityDiaryDayItems[0], showRestTime)

                val statesIfSessionShouldBeActivated = listOf(BluetoothSessionState.ACTIVATING, BluetoothSessionState.ACTIVE_PENDING_RECORD)
                // Only a session in ACTIVATING or ACTIVE_PENDING_RECORD counts as one to start
                // recording for.
                val isSessionActivating = heartRateSessionState.bluetoothSessionState in statesIfSessionShouldBeActivated
                // For example, the EXTERNAL state with an ACTIVATING session opens the player
                // without rest time and starts no recording.
                val shouldStartRecordingHeartRate = showRestTime && isSessionActivating
                if (shouldStartRecordingHeartRate) {
                    // One start time is shared so the heart rate and GPS recordings line up.
                    val recordingStartTime = Timestamp.Factory.now()
                    BluetoothDeviceHeartRateSessionService.activateRecording(this.activity, recordingStartTime)

                    // GPS recording starts only with location permission; heart rate recording
                    // does not depend on it.
                    if (permissionChecker.hasLocationPermission()) {
                        GpsTrackingSessionService.activateRecording(this.activity, recordingStartTime)
                    }
                }
            }
        }
    }

}

/*
 * Draws the bottom action buttons of the GPS cardio tracking screen and picks them by the view
 * model's workout state. INITIAL shows Start, STARTED shows Pause, PAUSED shows Resume and Finish,
 * and any other state shows nothing. Start and Pause change the view model and also write straight
 * into GpsTrackingSessionService's shared session state flow, so the screen and the service both
 * see the recording start and the distance pause. Finish saves the session in a coroutine, then
 * navigates and closes the host activity. The heart rate and Finish paths cast the context to
 * GpsTrackerActivity, so this composable must be hosted by that activity.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import android.content.Intent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import velrato.android.activity_core.trainingsessions.model.TrainingSessionPauseTimeFrame
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.compose.button.RoundedActionButton
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.coroutines.launch

@Composable
fun ActionButtonRow(
    modifier: Modifier,
    viewModel: GpsTrackingViewModel,
    navigator: ITrainingNavigator,
) {
    val context = LocalContext.current
    // The click handlers below capture this state object as it was at the last recomposition. For
    // example, Start reads activityDefinition, isFitzoneStarted and selectedZone from this
    // snapshot, not from a fresh read.
    val state = viewModel.subscribeToState()
    // This inset is shared by the single full-width buttons in INITIAL and STARTED. The two PAUSED
    // buttons build their own weighted modifiers instead.
    val buttonModifier = Modifier.padding(
        horizontal = 64.dp,
    )
    // The scope is tied to this composition and is used only by Finish to run the suspending save.
    // If the composable leaves composition, the scope is cancelled along with any save still
    // running in it.
    val coroutineScope = rememberCoroutineScope()

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        when (state.workoutState) {
            GpsTrackingState.WorkoutState.INITIAL -> {
                // Start is enabled only when both checks hold. For example, permission GRANTED
                // with location services off gives false, and the button is disabled.
                val isEnabled = state.locationPermissionState == GpsTrackingState.LocationPermissionState.GRANTED &&
                    state.isLocationEnabled
                val accentColor: AccentColor = viewModel.accentColor

                RoundedActionButton(
                    enabled = isEnabled,
                    modifier = buttonModifier.fillMaxWidth(),
                    textRes = R.string.start,
                    contentColor = Color(accentColor.color),
                    onClick = {
                        viewModel.startTracking()
                        viewModel.logAnalyticsEvent(
                            AnalyticsEvent.ACTION_CARDIO_TRACKING_STARTED,
                        )

                        val now = Timestamp.now()
                        val activityDefinition = state.activityDefinition!!

                        GpsTrackingSessionService.activityName = activityDefinition.name
                        GpsTrackingSessionService.sessionState.let { stateFlow ->
                            if (stateFlow.value.timestampRecordingStarted == null) {
                                // The start timestamp is written only while it is still null, so
                                // an earlier recording start already held by the service is never
                                // overwritten.
                                stateFlow.value = stateFlow.value.copy(
                                    timestampRecordingStarted = now,
                                )
                            }
                        }

                        val intent = Intent(context, GpsTrackingSessionService::class.java)
                            .apply {
                                // This action string is what the service receives to begin
                                // recording. startService is called after the shared state above
                                // has been set.
                                action = "action_command_activate_recording_with_notification"
                            }
                        context.startService(intent)

                        if (BluetoothDeviceHeartRateSessionService.sessionState.value.bluetoothSessionState != HeartRateSessionState.BluetoothSessionState.INITIAL) {
                            // The monitor is connected only when the Bluetooth session has moved
                            // past INITIAL. The cast throws if the host is not a
                            // GpsTrackerActivity.
                            viewModel.connectHeartRateMonitor(context as GpsTrackerActivity)
                        }

                        if (state.isFitzoneStarted) {
                            // When Fitzone is started, club sharing begins for the selected zone
                            // as an open GPS workout. The !! throws if no zone is selected.
                            BluetoothDeviceHeartRateSessionService.startClubShare(
                                context = context,
                                zoneId = state.selectedZone!!.zoneId,
                                contentType = HeartRateSessionState.Content(HeartRateSessionState.Content.Type.OPEN_WORKOUT_GPS, null),
                                null,
                            )
                        }
                    },
                )
            }
            GpsTrackingState.WorkoutState.STARTED -> {
                val accentColor: AccentColor = viewModel.accentColor

                // Pause marks distance as paused in the service. It then appends an open pause
                // frame (pauseEnd null) that starts at now minus getPauseOffsetMillis. Next it
                // cancels the duration timer and moves to PAUSED with speed 0 KPH. The pause list
                // is changed in place before being passed into copy.
                RoundedActionButton(
                    modifier = buttonModifier.fillMaxWidth(),
                    textRes = R.string.pause,
                    contentColor = Color(accentColor.color),
                    onClick = {
                        GpsTrackingSessionService.sessionState.let { stateFlow ->
                            stateFlow.value = stateFlow.value.copy(isDistancePaused = true)
                        }

                        val pause = TrainingSessionPauseTimeFrame(
                            pauseStart = Timestamp.currentTimestampMillis() - GpsTrackingViewModel.getPauseOffsetMillis(),
                            pauseEnd = null,
                        )
                        viewModel.state.trackingPauses.add(pause)
                        viewModel.durationTimer?.cancel()

                        viewModel.setState(
                            viewModel.state.copy(
                                workoutState = GpsTrackingState.WorkoutState.PAUSED,
                                workoutLastKnownSpeed = Speed(0f, SpeedUnit.KPH),
                                trackingPauses = viewModel.state.trackingPauses,
                            ),
                        )
                    },
                )
            }
            // The two buttons each use weight 1f, so they split the row width equally, with 8 dp
            // of padding on each side.
            GpsTrackingState.WorkoutState.PAUSED -> {
                val accentColor: AccentColor = viewModel.accentColor

                // Resume calls only startTracking. Unlike Start, it logs no analytics event, does
                // not touch the service's shared state and does not start the service again.
                RoundedActionButton(
                    modifier = Modifier.padding(horizontal = 8.dp)
                        .weight(1f)
                        .fillMaxWidth(),
                    textRes = R.string.resume,
                    contentColor = Color.White,
                    backgroundColor = Color(accentColor.color),
                    hasBorder = true,
                    onClick = {
                        viewModel.startTracking()
                    },
                )

                RoundedActionButton(
                    modifier = Modifier.padding(horizontal = 8.dp)
                        .weight(1f)
                        .fillMaxWidth(),
                    textRes = R.string.open_workout_finish,
                    contentColor = Color(accentColor.color),
                    onClick = {
                        coroutineScope.launch {
                            // The save must finish before the analytics event, navigation and
                            // shutdown run, because all of them follow it in the same coroutine.
                            val result = viewModel.saveTrainingSession()

                            viewModel.logAnalyticsEvent(
                                AnalyticsEvent.ACTION_CARDIO_TRACKING_COMPLETED,
                            )

                            // The !! on result throws if the save returned null, and then
                            // navigation and stopServicesAndFinish are both skipped. On success,
                            // the training screen opens with the saved session's guid and
                            // CARDIO_TRACKING as the source screen, and the activity then stops
                            // its services and finishes.
                            navigator.openTrainingScreen(
                                result!!.guid,
                                "",
                                false,
                                false,
                                AnalyticsScreen.CARDIO_TRACKING,
                            )

                            (context as GpsTrackerActivity).stopServicesAndFinish()
                        }
                    },
                )
            }
            else -> {
                // no-op
            }
        }
    }
}

/*
 * Lays out the row under the tracking screen: an optional heart-rate box, the GPS toggle button
 * and an optional club-sharing button. Visibility, arrangement, padding and the button's selected
 * state are all derived from three sources: the view model's state and the shared session states
 * of the Bluetooth heart-rate and GPS tracking services. The GPS button writes its window position
 * back into view-model state on each layout. Tapping it opens the tracking bottom sheet only after
 * the workout has left INITIAL.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import velrato.android.compose.button.BrandedOutlinedButton
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState.LocationPermissionState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState.WorkoutState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.launch

@Composable
fun TrackingButtonRow(
    modifier: Modifier,
    activity: GpsTrackerActivity,
    viewModel: GpsTrackingViewModel,
    bottomSheetState: ModalBottomSheetState
) {
    val state = viewModel.subscribeToState()
    val deviceSessionState = BluetoothDeviceHeartRateSessionService.sessionState.collectAsState().value

    val gpsSessionState = GpsTrackingSessionService.sessionState.collectAsState().value

    // The box needs a supported device plus one of three conditions: the Bluetooth session has
    // left INITIAL, the workout has not started yet, or a connection was attempted. For example, a
    // started workout with no attempt and an INITIAL session hides the box.
    val isHeartRateBoxSupported = state.isAnyHeartRateDeviceSupported && (
        deviceSessionState.bluetoothSessionState != HeartRateSessionState.BluetoothSessionState.INITIAL
            || state.workoutState == GpsTrackingState.WorkoutState.INITIAL
            || state.attemptedToConnectHeartRate
        )
    // Club sharing is tied to the heart-rate box, so it can only appear when that box is shown.
    val isClubSharingVisible = state.isFitzoneEnabledInClub && isHeartRateBoxSupported
    val hasAccessToLocation = gpsSessionState.hasAccessToLocation
    // The button shows as selected only when the GPS service has location access and the
    // permission state is GRANTED; either one alone is not enough.
    val isGpsButtonEnabled =
        hasAccessToLocation && state.locationPermissionState == LocationPermissionState.GRANTED
    val coroutineScope = rememberCoroutineScope()
    // This controls whether the GPS button is enabled, and it reads the view model's current state
    // directly.
    val isWorkoutInProgress = viewModel.state.workoutState != WorkoutState.INITIAL

    // Special effect to signal the View Model about a changed location access
    LaunchedEffect(key1 = hasAccessToLocation) {
        // The effect is keyed on the access flag, so it runs on first composition and again each
        // time the flag flips, not on every recomposition.
        viewModel.onLocationAccessChanged(hasAccessToLocation)
    }

    // With the heart-rate box taking the left side, the GPS items are pushed to the right; without
    // it they are centred.
    val itemsHorizontalArrangement = if (isHeartRateBoxSupported) {
        Arrangement.End
    } else {
        Arrangement.Center
    }

    // Create an end padding based on the state
    val spaceEndPadding = when {
        // Without the heart-rate box there is no end padding. With club sharing, content_spacing
        // separates the GPS button from the club button. Otherwise keyline1 keeps the GPS button
        // off the edge.
        !isHeartRateBoxSupported -> 0.dp
        isClubSharingVisible -> dimensionResource(R.dimen.content_spacing)
        else -> dimensionResource(R.dimen.keyline1)
    }
    val keyline1 = dimensionResource(R.dimen.keyline1)
    val contentSpacing = dimensionResource(R.dimen.content_spacing)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both children below use weight 1f, so a visible heart-rate box and the GPS group split
        // the width evenly. When the box is hidden, the GPS group takes it all.
        Row(
            modifier = Modifier.defaultMinSize(minHeight = 80.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Heart rate box
            if (isHeartRateBoxSupported) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    HeartRateBox(
                        modifier = Modifier.align(Alignment.Start),
                        sheetState = bottomSheetState,
                        gpsTrackingViewModel = viewModel,
                        gpsTrackerActivity = activity
                    )
                }
            }

            // GPS button and club sharing items
            Row(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(bottom = contentSpacing),
                horizontalArrangement = itemsHorizontalArrangement,
                verticalAlignment = Alignment.Top
            ) {
                // GPS toggle button
                Column(
                    modifier = Modifier
                        .padding(end = spaceEndPadding)
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Top
                ) {
                    BrandedOutlinedButton(
                        modifier = Modifier.onGloballyPositioned { layoutCoordinates ->
                            val windowPosition = layoutCoordinates.positionInWindow()
                            // The stored position is the window x plus the raw number 8 taken from
                            // 8.dp. For example, a button placed at x 300 stores 308.
                            val locationButtonHorizontalPosition = 8.dp.value + windowPosition.x
                            // This runs on every layout pass of the button and replaces the state
                            // with a copy. Only the position changes; all other fields come from
                            // the current state.
                            viewModel.setState(
                                viewModel.state.copy(
                                    locationButtonHorizontalPosition = locationButtonHorizontalPosition
                                )
                            )
                        },
                        onButtonClick = {
                            if (viewModel.state.workoutState != WorkoutState.INITIAL) {
                                // Showing the sheet is done inside a coroutine, so it runs in the
                                // remembered scope tied to this composable rather than in the
                                // click callback itself.
                                coroutineScope.launch {
                                    viewModel.showTrackingBottomSheet(
                                        bottomSheetState
                                    )
                                }
                            }
                        },
                        enabled = isWorkoutInProgress,
                        color = Color(viewModel.accentColor.getColor()),
                        selected = isGpsButtonEnabled,
                        selectedIconRes = R.drawable.ic_location,
                        unselectedIconRes = R.drawable.ic_location_disabled
                    )
                }

                // The club-sharing button shares the GPS group's row and arrangement, sitting
                // after the GPS button.
                if (isClubSharingVisible) {
                    // Club sharing button
                    Column(
                        modifier = Modifier.padding(end = keyline1),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // Aligned to the end of its column, with keyline1 padding to the row's
                        // edge.
                        ClubSharingButton(
                            modifier = Modifier.align(Alignment.End),
                            sheetState = bottomSheetState,
                            gpsTrackingViewModel = viewModel,
                            activity = activity
                        )
                    }
                }
            }
        }
    }
}

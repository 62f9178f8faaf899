/*
 * Shows a full-screen translucent overlay on the GPS tracking screen that explains why location
 * cannot be used and offers one button to resolve it. It reads two sources: the view model's
 * permission state chooses the title, body text and button label, while the tracking service's
 * shared session state chooses the icon and whether the button first tries to enable location. The
 * button's action is picked in a fixed order: missing location access first, then a permanent
 * denial that opens the app's system settings, then a new permission request. Dark mode changes
 * the colours and adds a caption at the bottom.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import velrato.android.common.VelratoAppBase
import velrato.android.compose.button.RoundedActionButton
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Meant to be drawn above the map. Its only inputs are the view model and the dark flag;
 * everything else comes from state that triggers recomposition.
 */
@Composable
fun DisabledMapOverlay(
    viewModel: GpsTrackingViewModel,
    isDark: Boolean = false
) {
    // The cast requires this composable to be hosted in a GpsTrackerActivity, because any other
    // context throws ClassCastException. The activity is later passed to the permission request.
    val context = LocalContext.current as GpsTrackerActivity
    val state = viewModel.state

    // collectAsState subscribes to the service's session flow, so a change in location access
    // recomposes the overlay without a call from the view model.
    val sessionState by GpsTrackingSessionService.sessionState.collectAsState()

    // All four flags below are comparisons against one enum value, so at most one of them is true
    // at a time.
    val hasAccessToLocation = sessionState.hasAccessToLocation
    val isDenied = state.locationPermissionState == GpsTrackingState.LocationPermissionState.DENIED
    val isPermanentlyDenied = state.locationPermissionState == GpsTrackingState.LocationPermissionState.PERMANENTLY_DENIED
    val isPrecisePermanentlyDenied = state.locationPermissionState == GpsTrackingState.LocationPermissionState.PRECISE_PERMANENTLY_DENIED
    val isOnlyApproximateGranted = state.locationPermissionState == GpsTrackingState.LocationPermissionState.ONLY_APPROXIMATE_GRANTED

    // The zIndex and the no-op click handler keep taps from reaching the map underneath. A null
    // indication means a tap on the overlay shows no ripple.
    Box(
        modifier = Modifier
            .zIndex(2f)
            .fillMaxSize()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                // Ignore all components behind the overlay.
                onClick = {}
            )
    ) {
        // The inner box fills the overlay with a translucent backdrop, choosing the dark or light
        // colour resource from isDark.
        Box(
            modifier = Modifier
                .background(
                    if (isDark) colorResource(R.color.black_eighty_five_percent_alpha)
                    else colorResource(R.color.white_eighty_five_percent_alpha)
                )
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The padding comes after width and height, so the bottom spacing is taken out of
                // the keyline2 square instead of being added to it.
                val iconModifier = Modifier
                    .width(dimensionResource(id = R.dimen.keyline2))
                    .height(dimensionResource(id = R.dimen.keyline2))
                    .padding(bottom = dimensionResource(id = R.dimen.content_spacing))

                // The icon follows the service's access flag, not the permission state, so it can
                // change while the texts below stay the same.
                Icon(
                    painter = if (!hasAccessToLocation) {
                        painterResource(id = R.drawable.ic_location_unavailable)
                    } else {
                        painterResource(id = R.drawable.ic_location)
                    },
                    contentDescription = stringResource(id = R.string.track_cardio),
                    modifier = iconModifier,
                    tint = Color(viewModel.primaryColor.getColor())
                )

                // PRECISE_PERMANENTLY_DENIED and ONLY_APPROXIMATE_GRANTED share one title. Any
                // state not listed falls to the generic access-location title.
                val permissionTitleResId = when (state.locationPermissionState) {
                    GpsTrackingState.LocationPermissionState.DENIED ->
                        R.string.open_workout_permission_title
                    GpsTrackingState.LocationPermissionState.PRECISE_PERMANENTLY_DENIED,
                    GpsTrackingState.LocationPermissionState.ONLY_APPROXIMATE_GRANTED ->
                        R.string.open_workout_only_approximate_allowed_title
                    GpsTrackingState.LocationPermissionState.PERMANENTLY_DENIED ->
                        R.string.open_workout_permission_permanent_title
                    else -> R.string.open_workout_access_location_title
                }

                Text(
                    text = stringResource(id = permissionTitleResId),
                    modifier = Modifier.padding(
                        bottom = dimensionResource(id = R.dimen.content_spacing)
                    ),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.ExtraBold,
                    color = if (isDark) Color.White else Color.Black,
                    style = MaterialTheme.typography.body1
                )
                // Uses the same grouping as the title mapping, so the title and body always
                // describe the same case.
                val locationInfoTextResId = when (state.locationPermissionState) {
                    GpsTrackingState.LocationPermissionState.DENIED ->
                        R.string.open_workout_permission_text
                    GpsTrackingState.LocationPermissionState.PRECISE_PERMANENTLY_DENIED,
                    GpsTrackingState.LocationPermissionState.ONLY_APPROXIMATE_GRANTED ->
                        R.string.open_workout_only_approximate_allowed_text
                    GpsTrackingState.LocationPermissionState.PERMANENTLY_DENIED ->
                        R.string.open_workout_permission_permanent_text
                    else -> R.string.open_workout_access_location_text
                }

                Text(
                    text = stringResource(id = locationInfoTextResId),
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.keyline1),
                        end = dimensionResource(id = R.dimen.keyline1),
                        bottom = dimensionResource(id = R.dimen.content_spacing)
                    ),
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.neutral),
                    style = MaterialTheme.typography.body1
                )

                // The label reads Settings only for the two permanent-denial states. Every other
                // state, including ONLY_APPROXIMATE_GRANTED and DENIED, shows Enable.
                val buttonText = if (!isPermanentlyDenied && !isPrecisePermanentlyDenied) {
                    R.string.enable
                } else {
                    R.string.settings
                }
                RoundedActionButton(
                    modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.content_spacing)
                    ),
                    textRes = buttonText,
                    contentColor = if (isDark) Color.White else Color(viewModel.accentColor.getColor()),
                    backgroundColor = if (isDark) Color(viewModel.accentColor.getColor()) else Color.White,
                    style = MaterialTheme.typography.caption,
                    enabled = true
                ) {
                    // This check comes first, so without location access the button calls
                    // enableLocation even when the label says Settings. Inside this branch the
                    // argument is always true. For example, with no access and PERMANENTLY_DENIED,
                    // enableLocation(true) runs and settings are not opened.
                    if (!hasAccessToLocation) {
                        viewModel.enableLocation(!hasAccessToLocation)
                    } else if (isPermanentlyDenied || isPrecisePermanentlyDenied) {
                        // Permission can no longer be requested; open the app's system settings instead.
                        Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                            // The flag lets the settings screen start as a new task.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // Builds a URI of the form package:<app package> so the system opens
                            // this app's details page rather than the general settings list.
                            data = Uri.fromParts("package", VelratoAppBase.getInstance().packageName, null)
                        }.also(viewModel.permissionRequester.activity::startActivity)
                    } else if (isDenied || isOnlyApproximateGranted) {
                        // Passes the activity obtained from the cast so the view model can show
                        // the system permission dialog. If the state matches none of the branches
                        // above, the click does nothing.
                        viewModel.requestLocationPermission(context)
                    }
                }
            }
            // This caption exists only in dark mode. Its bottom padding is the sum of
            // gps_pointer_size and keyline1, which lifts it by both dimensions from the bottom
            // edge.
            if (isDark) {
                Text(
                    text = stringResource(id = R.string.we_never_share_location),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = dimensionResource(id = R.dimen.keyline1),
                            end = dimensionResource(id = R.dimen.keyline1),
                            bottom = dimensionResource(id = R.dimen.gps_pointer_size) +
                                dimensionResource(id = R.dimen.keyline1)
                        ),
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.neutral),
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}

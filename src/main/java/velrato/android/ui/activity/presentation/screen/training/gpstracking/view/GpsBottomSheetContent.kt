/*
 * Builds the map panel of the GPS tracking screen. MapBottomSheetContent reads two location-access
 * flags, one from the view model's UI state and one from the tracking service's shared session
 * state, and passes them to GoogleMapBottomSheet. That composable hosts a MapView owned by the
 * caller inside a rounded card sized to three quarters of the screen height. It requests the map
 * through GpsTrackerMapCallback whenever its update block runs, and it covers the map with
 * DisabledMapOverlay unless both flags are true. configureMap applies fixed map settings: a zoom
 * cap, a camera-idle callback, a style, the location layer only when both flags allow it, and
 * disabled controls and gestures.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.RemoteException
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@Composable
fun MapBottomSheetContent(
    modifier: Modifier,
    onMapLoaded: () -> Unit,
    activity: GpsTrackerActivity,
    onCameraAnimated: () -> Unit,
    viewModel: GpsTrackingViewModel,
    mapView: MapView,
) {
    val uiState = viewModel.subscribeToState()
    // collectAsState subscribes to the service's flow, so this composable recomposes when the
    // service's access flag changes, whatever the view model's state is doing.
    val hasServiceLocationAccess = GpsTrackingSessionService.sessionState.collectAsState().value.hasAccessToLocation
    // Only GRANTED counts as access; any other permission state makes this false and brings up the
    // overlay below.
    val hasStitchLocationAccess = uiState.locationPermissionState == GpsTrackingState.LocationPermissionState.GRANTED
    LazyColumn {
        item {
            val configuration = LocalConfiguration.current
            val innerModifier = Modifier
                .fillMaxWidth()
                .height((configuration.screenHeightDp / 4 * 3).dp)
            Box(modifier = innerModifier) {
                GoogleMapBottomSheet(
                    modifier = modifier,
                    viewModel = viewModel,
                    activity = activity,
                    onMapLoaded = onMapLoaded,
                    onCameraAnimated = onCameraAnimated,
                    hasServiceLocationAccess = hasServiceLocationAccess,
                    hasStitchLocationAccess = hasStitchLocationAccess,
                    mapView = mapView,
                )
            }
        }
    }
}

@Composable
fun GoogleMapBottomSheet(
    viewModel: GpsTrackingViewModel,
    modifier: Modifier,
    activity: GpsTrackerActivity,
    onMapLoaded: () -> Unit,
    onCameraAnimated: () -> Unit,
    hasServiceLocationAccess: Boolean,
    hasStitchLocationAccess: Boolean,
    mapView: MapView,
) {
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Card(
            modifier
                .align(Alignment.Center)
                .height((screenHeightDp / 4 * 3).dp),
            RoundedCornerShape(dimensionResource(R.dimen.keyline1), dimensionResource(R.dimen.keyline1)),
            elevation = ModalBottomSheetDefaults.Elevation,
            content = {
                AndroidView(
                    factory = { mapView },
                    update = {
                        it.getMapAsync(
                            GpsTrackerMapCallback(
                                activity,
                                hasStitchLocationAccess,
                                hasServiceLocationAccess,
                                onCameraAnimated,
                                onMapLoaded,
                            ),
                        )
                    },
                )
                if (!hasStitchLocationAccess || !hasServiceLocationAccess) {
                    // The overlay is declared after AndroidView, so it draws on top of the map
                    // inside the card. It appears when either flag is false, which is the same
                    // condition that keeps the location layer off in configureMap.
                    DisabledMapOverlay(viewModel, false)
                }
            },
        )
    }
}

/**
 * The permission lint warning is suppressed because isMyLocationEnabled is only set after both
 * access flags have been checked.
 */
@SuppressLint("MissingPermission")
fun configureMap(
    hasStitchLocationAccess: Boolean,
    hasServiceLocationAccess: Boolean,
    googleMap: GoogleMap,
    context: Context,
    onCameraAnimated: () -> Unit,
) {
    // Calls go straight to the map delegates; remote failures surface as RuntimeRemoteException.
    val mapDelegate = googleMap
    try {
        // Caps zooming at level 16, so camera moves made by code cannot zoom in any closer than
        // that.
        mapDelegate.setMaxZoomPreference(16f)
    } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
    }
    // Empty listeners make taps and long presses on the map do nothing.
    googleMap.setOnMapClickListener { }
    // The camera-idle event fires once each camera movement or animation finishes, so
    // onCameraAnimated marks the point where the camera has settled.
    googleMap.setOnCameraIdleListener { onCameraAnimated() }
    googleMap.setOnMapLongClickListener { }

    // Both flags must be true before the location layer is turned on. If either is false, the
    // layer is left as it was.
    if (hasServiceLocationAccess && hasStitchLocationAccess) {
        try {
            mapDelegate.isMyLocationEnabled = true
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }
    googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style))

    val uiSettings = googleMap.uiSettings
    try {
        uiSettings.setCompassEnabled(false)
    } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
    }
    val uiSettingsDelegate = uiSettings
    try {
        // With all gestures off, the user cannot pan, zoom or rotate the map, so the camera moves
        // only when code moves it.
        uiSettingsDelegate.setAllGesturesEnabled(false)
    } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
    }
    try {
        uiSettingsDelegate.setIndoorLevelPickerEnabled(false)
    } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
    }
    try {
        uiSettingsDelegate.setMyLocationButtonEnabled(false)
    } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
    }
    try {
        uiSettingsDelegate.setZoomControlsEnabled(false)
    } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
    }
    uiSettings.setMapToolbarEnabled(false)
    try {
        uiSettingsDelegate.setTiltGesturesEnabled(false)
    } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
    }
}

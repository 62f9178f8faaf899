/*
 * Builds the GPS tracking screen: a modal bottom sheet layout whose sheet content is picked from
 * the view model state's sheet type, laid over a scaffold with a top bar and the tracking content.
 * Screen state comes from the view model, while location access comes from the session state
 * shared through the service. Effects start the view model once, report when the sheet hides and
 * pass location access changes on. The same map view and sheet state are handed to both the sheet
 * and the main content.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@Composable
fun GpsTrackerScreen(
    viewModel: GpsTrackingViewModel,
    activity: GpsTrackerActivity,
    durationFormatter: DurationFormatter,
    modifier: Modifier,
    onMapLoaded: () -> Unit,
    onCameraAnimated: () -> Unit,
    imageLoader: ImageLoader,
    navigatorNeoHealth: NavigatorExternalDevices,
    trainingNavigator: ITrainingNavigator
) {
    val state = viewModel.subscribeToState()
    // Remembered once and passed to both the map sheet and the main content, so both use the same
    // map view instance.
    val mapView = rememberMapViewWithLifeCycle()

    // Collected from the service's shared session state, so any change in that state recomposes
    // this screen.
    val sessionState by GpsTrackingSessionService.sessionState.collectAsState()
    val hasAccessToLocation = sessionState.hasAccessToLocation

    val systemUiController = rememberSystemUiController()
    val color = colorResource(R.color.bg_screen_primary)
    // Luminance runs from 0 to 1, so white (1.0) gets dark status bar icons and black (0.0) gets
    // light ones.
    val isLightBackground = color.luminance() > 0.5

    // Called directly in the composable body, so the colour is set again on every recomposition.
    systemUiController.setStatusBarColor(
        color = color,
        darkIcons = isLightBackground
    )

    // The navigation bar is always white with dark icons, whatever the screen colour is.
    systemUiController.setNavigationBarColor(
        color = colorResource(id = R.color.white),
        darkIcons = true
    )

    // The key never changes, so initialize runs once each time the screen enters composition and
    // not on recomposition.
    LaunchedEffect(true) { viewModel.initialize() }

    // Any move to HalfExpanded is refused, so the sheet only settles at Hidden or Expanded.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
    )

    // Keyed on visibility, so it runs on every show or hide. Because the sheet starts Hidden,
    // onSheetHidden is also called once on the first composition.
    LaunchedEffect(sheetState.isVisible) { if (!sheetState.isVisible) viewModel.onSheetHidden() }

    // Re-keyed whenever the request flag or the location access changes, so the request is handled
    // once per change. The access value comes from the shared session service state read at this recomposition.
    LaunchedEffect(state.shouldRequestLocationServices, hasAccessToLocation) {
        state.handleLocationServicesRequest(
            viewModel = viewModel,
            hasAccessToLocation = hasAccessToLocation
        )
    }

    // The map sheet and the empty sheet are drawn without elevation
    val sheetElevation = if (
        state.bottomSheetType == GpsTrackingState.BottomSheetType.NONE ||
        state.bottomSheetType == GpsTrackingState.BottomSheetType.MAP
    ) 0.dp else ModalBottomSheetDefaults.Elevation

    // The sheet background is transparent, so only the content drawn by each sheet type is visible
    // inside the rounded keyline1 corners.
    ModalBottomSheetLayout(
        sheetContent = {
            when (state.bottomSheetType) {
                GpsTrackingState.BottomSheetType.MAP -> MapBottomSheetContent(
                    modifier,
                    onMapLoaded,
                    activity,
                    onCameraAnimated,
                    viewModel,
                    mapView
                )
                GpsTrackingState.BottomSheetType.FITZONE_EXPLANATION ->
                    FitzoneExplainBottomSheet(sheetState, viewModel)
                GpsTrackingState.BottomSheetType.FITZONE_SELECTION ->
                    FitzonePermissionBottomSheet(activity, sheetState, viewModel)
                GpsTrackingState.BottomSheetType.CONNECT_DEVICE ->
                    DeviceConnectionBottomSheet(activity, sheetState, viewModel, navigatorNeoHealth)
                GpsTrackingState.BottomSheetType.HEART_RATE_ZONES ->
                    HeartRateZoneBottomSheet(viewModel)
                // With no sheet type, a 1 dp high box is still drawn as the sheet content.
                GpsTrackingState.BottomSheetType.NONE ->
                    Box(Modifier.fillMaxWidth().height(1.dp))
                else -> {}
            }
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = dimensionResource(R.dimen.keyline1),
            topEnd = dimensionResource(R.dimen.keyline1)
        ),
        sheetElevation = sheetElevation,
        sheetBackgroundColor = Color.Transparent
    ) {
        // The content gets the same sheetState as the layout, so it can show or hide the sheet
        // that is picked above.
        Scaffold(
            topBar = { GpsTrackerTopBar(state, activity) },
            content = {
                GpsTrackerContent(
                    onMapLoaded = onMapLoaded,
                    durationFormatter = durationFormatter,
                    imageLoader = imageLoader,
                    trainingNavigator = trainingNavigator,
                    state = state,
                    viewModel = viewModel,
                    sheetState = sheetState,
                    mapView = mapView,
                    activity = activity,
                    onCameraAnimated = onCameraAnimated
                )
            }
        )
    }
}

/**
 * Hands the service's location access to the view model; once access is there, a pending request
 * for location services is done and is cleared.
 */
internal fun GpsTrackingState.handleLocationServicesRequest(viewModel: GpsTrackingViewModel, hasAccessToLocation: Boolean) {
    // Access is passed on every time, whether or not a request is pending.
    viewModel.onLocationAccessChanged(hasAccessToLocation)
    // For example, with a pending request and access false, only the access is passed on. The flag
    // stays set until a later access change re-runs the effect with true, which calls
    // enableLocation(false).
    if (shouldRequestLocationServices && hasAccessToLocation) viewModel.enableLocation(false)
}

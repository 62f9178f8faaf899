/*
 * Builds the opening screen of a GPS-tracked workout in Compose. It shows an optional activity
 * card above a bordered map card, with a help button and, when location can't be used, an overlay
 * on top. State comes from two sources: the view model's subscription and the tracking service's
 * session state. Two location flags from those sources decide whether map gestures are enabled and
 * whether the overlay appears. The caller creates the MapView and supplies its callbacks; this
 * code only hosts the view, configures the Google map once it's ready and forwards camera and load
 * events.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import velrato.android.common.extensions.dpToPxFromFloat
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.maps.MapView
import velrato.android.common.extensions.dpToPx
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Pill-shaped card that opens a battery-optimisation article through the view model's external
 * action handler, tinted with the view model's primary colour.
 */
@Composable
fun ImproveLocationAccuracyButton(viewModel: GpsTrackingViewModel, modifier: Modifier) {
    val context = LocalContext.current
    // The Int argument is a percentage, so 50 rounds each corner by half the height, giving a
    // pill. The same shape is used for the card and the row clip so the click ripple matches the
    // card outline.
    val roundedCornerShape = RoundedCornerShape(50)

    Card(
        modifier = modifier
            .padding(top = dimensionResource(R.dimen.content_spacing))
            .wrapContentSize(),
        shape = roundedCornerShape,
        elevation = 2.dp,
    ) {
        // Order matters: clip comes before clickable so the ripple stays inside the pill, and
        // padding comes after clickable so the padded area is also tappable.
        Row(
            modifier = Modifier
                .clip(roundedCornerShape)
                .clickable {
                    // The URL is read from resources inside the click lambda, so it is only looked
                    // up when the user taps.
                    val articleUrl = context.resources.getString(
                        R.string.battery_optimize_article_url
                    )
                    viewModel.externalActionHandler.openUrl(articleUrl)
                }
                .padding(all = dimensionResource(R.dimen.content_spacing)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // getColor() yields an Int, which Color(Int) reads as packed ARGB; the icon and text
            // share this tint.
            val color = Color(viewModel.primaryColor.getColor())
            Icon(
                painter = painterResource(R.drawable.ic_location_info),
                contentDescription = stringResource(R.string.improve_location_accuracy),
                modifier = Modifier.wrapContentSize(),
                tint = color,
            )
            // The negative y offset moves the label up by one dp relative to the icon, without
            // changing its measured size.
            Text(
                text = stringResource(R.string.improve_location_accuracy),
                modifier = Modifier
                    .wrapContentSize()
                    .offset(y = (-1).dp)
                    .padding(
                        start = dimensionResource(R.dimen.label_spacing),
                    ),
                color = color,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.caption,
            )
        }
    }
}

/**
 * The caller must pass a MapView it owns, plus callbacks that fire when the camera stops moving
 * and when the map has loaded.
 */
@Composable
fun OpenWorkoutInitialScreen(
    modifier: Modifier,
    mapView: MapView,
    activity: GpsTrackerActivity,
    onCameraAnimated: () -> Unit,
    onMapLoaded: () -> Unit,
    imageLoader: ImageLoader,
    trainingNavigator: ITrainingNavigator,
    viewModel: GpsTrackingViewModel,
) {
    val state = viewModel.subscribeToState()

    // collectAsState ties recomposition to the service's shared session state, so the gesture and
    // overlay logic reruns when location access changes.
    val hasAccessToLocation = GpsTrackingSessionService.sessionState.collectAsState().value.hasAccessToLocation
    // Only the GRANTED state counts; every other permission state is treated like a denial.
    val isLocationPermissionGranted = state.locationPermissionState == GpsTrackingState.LocationPermissionState.GRANTED
    val pointerSize = dimensionResource(R.dimen.gps_pointer_size)

    Column(modifier = modifier) {
        // The card shows the chosen activity, so it waits until the screen has loaded one.
        if (state.activityDefinition != null) {
            ActivityCard(
                imageLoader = imageLoader,
                trainingNavigator = trainingNavigator,
                state = state,
            )
        }

        // Converted with the activity so the pointer height in pixels matches the screen density.
        val pointerHeightPx = pointerSize.value.dpToPxFromFloat(activity)
        val borderRadiusPx = dimensionResource(R.dimen.items_corner_radius).value.dpToPxFromFloat(activity)
        // The card's pointer follows state.locationButtonHorizontalPosition, so the pointer's
        // position comes from the state.
        Card(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.keyline1),
                    top = dimensionResource(R.dimen.content_spacing),
                    end = dimensionResource(R.dimen.keyline1),
                )
                .fillMaxSize(),
            shape = RoundedCardWithPointerShape(
                pointerX = state.locationButtonHorizontalPosition,
                pointerHeight = pointerHeightPx,
                cornerRadius = borderRadiusPx,
            ),
            border = BorderStroke(1.dp, colorResource(R.color.day_light_grey)),
            elevation = 0.dp,
        ) {
            // The map padding is applied in the AndroidView update call
            Box {
                // The factory returns the existing MapView instead of creating one. The update
                // lambda reads both location flags, so it reruns whenever they change.
                AndroidView(
                    factory = { mapView },
                    modifier = Modifier.fillMaxSize(),
                    update = { map ->
                        map.getMapAsync { googleMap ->
                            // The one map of the screen (the sheet shows the same view): the route is drawn on it.
                            activity.mapView = googleMap
                            // Top map padding equals the pointer size, which shifts the map's
                            // controls and camera centre below the pointer area.
                            googleMap.setPadding(0, pointerSize.value.dpToPxFromFloat(activity), 0, 0)
                            // Gestures are enabled only when access and permission are both
                            // present.
                            googleMap.uiSettings.setAllGesturesEnabled(
                                hasAccessToLocation && isLocationPermissionGranted
                            )
                            // Each update replaces these listeners rather than adding new ones, so
                            // the callbacks are not stacked.
                            googleMap.setOnCameraIdleListener { onCameraAnimated() }
                            googleMap.setOnMapLoadedCallback { onMapLoaded() }
                        }
                    },
                )
                // Drawn after the map in the Box, so the button sits above it at the top centre.
                ImproveLocationAccuracyButton(viewModel, Modifier.align(Alignment.TopCenter))
                if (!hasAccessToLocation || !isLocationPermissionGranted) {
                    // Added last, so the overlay covers both the map and the button while location
                    // is unavailable.
                    DisabledMapOverlay(viewModel = viewModel, isDark = true)
                }
            }
        }
    }
}

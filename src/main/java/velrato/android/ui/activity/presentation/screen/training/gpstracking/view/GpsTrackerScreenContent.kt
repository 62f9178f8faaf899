/*
 * Adapts the tracker activity to the GpsTrackerScreen composable by taking its view model,
 * formatter, image loader and navigators from the activity and turning activity methods into
 * callbacks. The map-loaded callback carries the logic. It starts the background tracking service
 * only when precise permission is granted and location is enabled. It sets up the activity's
 * location observers once, guarded by the activity's trackingActive flag.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState.LocationPermissionState

/**
 * Builds the tracking screen content and wires its callbacks back to the activity.
 */
internal class GpsTrackerScreenContent(private val activity: GpsTrackerActivity) {

    @Composable
    operator fun invoke() {
        GpsTrackerScreen(
            viewModel = activity.viewModel,
            activity = activity,
            durationFormatter = activity.durationFormatter,
            modifier = Modifier.fillMaxSize(),
            onMapLoaded = {
                if (activity.viewModel.state.locationPermissionState == LocationPermissionState.GRANTED &&
                    activity.viewModel.state.isLocationEnabled
                ) {
                    // The service gets a launcher-style intent pointing back at this activity;
                    // NEW_TASK is needed because it is started outside an activity context.
                    val intent = Intent(activity, GpsTrackerActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.action = Intent.ACTION_MAIN
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    GpsTrackingSessionService.startTracking(activity, intent)
                }
                if (!activity.trackingActive) {
                    // trackingActive is set after the observers are created, so a second map load
                    // skips them. This step runs even when the service was not started above.
                    activity.initializeLocationObservers()
                    activity.trackingActive = true
                }
            },
            onCameraAnimated = {
                activity.setCameraMovementAndUpdateUi()
            },
            imageLoader = activity.imageLoader,
            navigatorNeoHealth = activity.navigatorNeoHealth,
            trainingNavigator = activity.trainingNavigator,
        )
    }
}

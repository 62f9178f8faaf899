/*
 * Lays out the tracker body as a full-size column and picks its top part from the workout state.
 * Only INITIAL shows the map-based screen, which receives the map view, the map callbacks and the
 * activity chooser's dependencies; PAUSED and STARTED both show the running figures. The top part
 * takes all remaining height through weight(1f), which leaves the two button rows at their natural
 * height below it. State is passed in rather than collected here, so the caller's subscription
 * decides when this recomposes.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.gms.maps.MapView
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel

/**
 * The tracker's body: the map and activity choice before the workout starts, the live figures
 * once it runs, and below them the tracking buttons and the start/stop actions.
 */
@Composable
fun GpsTrackerContent(
    onMapLoaded: () -> Unit,
    durationFormatter: DurationFormatter,
    imageLoader: ImageLoader,
    trainingNavigator: ITrainingNavigator,
    state: GpsTrackingState,
    viewModel: GpsTrackingViewModel,
    sheetState: ModalBottomSheetState,
    mapView: MapView,
    activity: GpsTrackerActivity,
    onCameraAnimated: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Leaving INITIAL removes the map screen from composition, so the map callbacks are wired
        // only before the workout starts.
        if (state.workoutState == GpsTrackingState.WorkoutState.INITIAL) {
            OpenWorkoutInitialScreen(
                modifier = Modifier.weight(1f),
                mapView = mapView,
                activity = activity,
                onCameraAnimated = onCameraAnimated,
                onMapLoaded = onMapLoaded,
                imageLoader = imageLoader,
                trainingNavigator = trainingNavigator,
                viewModel = viewModel
            )
        } else {
            OpenWorkoutStartedScreen(
                modifier = Modifier.weight(1f),
                viewModel = viewModel,
                durationFormatter = durationFormatter
            )
        }
        // Both rows take the full width and stay below the top part, in this order, whatever the
        // workout state.
        TrackingButtonRow(
            modifier = Modifier.fillMaxWidth(),
            activity = activity,
            viewModel = viewModel,
            bottomSheetState = sheetState
        )
        ActionButtonRow(
            modifier = Modifier.fillMaxWidth(),
            viewModel = viewModel,
            navigator = trainingNavigator
        )
    }
}

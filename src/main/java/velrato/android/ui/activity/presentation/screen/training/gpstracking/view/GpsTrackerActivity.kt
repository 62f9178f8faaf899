package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.JointType.ROUND
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.common.presentation.widget.bottomsheet.BottomSheetConfirmationFragment
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPathValidator
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState.LocationPermissionState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState.WorkoutState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions", "LargeClass")
internal class GpsTrackerActivity :
    BaseActivity() {

    @Inject
    lateinit var navigatorNeoHealth: NavigatorExternalDevices

    @Inject
    lateinit var trainingNavigator: ITrainingNavigator

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var durationFormatter: DurationFormatter

    @Inject
    lateinit var primaryColor: PrimaryColor

    internal val viewModel: GpsTrackingViewModel by viewModels()

    /** Confirmation bottom sheet shown when stopping the training. */
    internal lateinit var bottomSheetFragment: BottomSheetConfirmationFragment

    private lateinit var mapView: GoogleMap

    /**
     * Shared session state exposed by the tracking service, so the route survives this activity
     * being recreated.
     */
    private val sessionStateFlow = GpsTrackingSessionService.sessionStateFlow
    /**
     * Guards against registering the location observers more than once; set by the permission
     * callback.
     */
    internal var trackingActive = false

    /**
     * Null until the first drawable path arrives; later emissions only replace its points instead
     * of adding another line.
     */
    private var polyline: Polyline? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        composeRootElement {
            GpsTrackingTheme {
                GpsTrackerActivityOnCreateClosure1x1(this@GpsTrackerActivity)()
            }
        }
    }

    internal fun initializeLocationObservers() {
        // Every emission carries the full recorded path, so the line is rebuilt from the whole
        // list each time.
        collectLifeCycleFlow(sessionStateFlow) { sessionState ->
            // Without location access and without a recorded path, fall back to the default point.
            if (!(viewModel.state.locationPermissionState == LocationPermissionState.GRANTED &&
                    sessionStateFlow.value.hasAccessToLocation) &&
                sessionState.recordedLocations.isEmpty()
            ) {
                zoomToPoint(GpsPoint.defaultPoint)
            } else if (sessionState.recordedLocations.isNotEmpty()) {
                // Nothing is drawn before the workout leaves its initial state, but the camera
                // still follows the last point.
                if (viewModel.state.workoutState != WorkoutState.INITIAL) {
                    val validPath = GpsPathValidator.isValidPath(sessionState.recordedLocations)
                    // Activities that track distance always draw the route; others draw it only
                    // when the path passes validation.
                    if (viewModel.state.activityDefinition?.hasDistance == true || validPath) {
                        if (polyline != null) {
                            polyline?.points = sessionState.recordedLocations.map {
                                LatLng(it.latitude, it.longitude)
                            }
                        } else {
                            val lineOptions = PolylineOptions().addAll(
                                sessionState.recordedLocations.map {
                                    LatLng(it.latitude, it.longitude)
                                },
                            )

                            lineOptions.jointType(ROUND)
                            lineOptions.startCap(RoundCap())
                            lineOptions.endCap(RoundCap())
                            lineOptions.color(primaryColor.getColor())
                            // Width is given in pixels, so 3 dp is scaled by screen density, e.g.
                            // 9 px at density 3.
                            lineOptions.width(3f * Resources.getSystem().displayMetrics.density)

                            // Requires the map to be assigned before the first non-empty path is
                            // drawn.
                            polyline = mapView.addPolyline(lineOptions)
                        }
                    }
                }
                zoomToPoint(sessionState.recordedLocations.last())
            } else {
                sessionState.lastKnownLocation?.let {
                    zoomToPoint(it)
                }
            }
        }
    }

    internal fun setCameraMovementAndUpdateUi() {
        lifecycleScope.launch {
            // last() throws on an empty list, so this relies on at least one recorded location
            // when the map becomes ready.
            zoomToPoint(sessionStateFlow.value.recordedLocations.last())
        }
    }
}

/**
 * Collects [flow] with [collector] whenever this owner is at least started.
 */
fun <T> LifecycleOwner.collectLifeCycleFlow(flow: Flow<T>, collector: FlowCollector<T>) {
    lifecycleScope.launch {
        // Collection stops below STARTED and restarts on return, so no map updates run while the
        // screen is hidden.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(collector)
        }
    }
}

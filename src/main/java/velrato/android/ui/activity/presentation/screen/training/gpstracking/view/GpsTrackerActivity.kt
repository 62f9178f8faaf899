/*
 * Runs a map-based GPS workout screen that shows the recorded route and the workout's lifecycle.
 * onCreate injects dependencies, builds a starting GpsTrackingState, creates the
 * GpsTrackingViewModel by hand, sets the Compose content and registers a receiver for
 * location-provider changes. Route data comes from the shared
 * GpsTrackingSessionService.sessionState flow. initializeLocationObservers collects that flow
 * while the screen is started, draws a polyline and moves the camera through zoomToPoint. finish
 * asks for confirmation once a workout has left INITIAL, onResume pushes fresh location and
 * permission status into the flow and the view model, and onDestroy stops the heart-rate and GPS
 * services.
 */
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
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.util.Size
import android.view.View
import androidx.activity.compose.setContent
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.coroutineScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Pace
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.permission.PermissionResult
import velrato.android.compose.theme.FitnessMaterialTheme
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.gps_tracking.domain.model.state.GpsTrackingSessionState
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingActivityInteractor
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingInteractor
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingLocationProviderStatusChangedReceiver
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Screen that owns the map, the route polyline and the provider receiver, while workout state
 * lives in viewModel and recorded points live in the session service's flow.
 */
@Suppress("TooManyFunctions", "LargeClass")
class GpsTrackerActivity :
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

    @Inject lateinit var bluetoothDeviceHeartRateInteractor: BluetoothDeviceHeartRateInteractor
    @Inject lateinit var navigatorExternalDevices: NavigatorExternalDevices
    @Inject lateinit var permissionRequester: PermissionRequester
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var permissionChecker: PermissionChecker
    @Inject lateinit var calorieCalculator: ActivityCalorieCalculator
    @Inject lateinit var gpsTrackingActivityInteractor: GpsTrackingActivityInteractor
    @Inject lateinit var distanceConverter: DistanceConverter
    @Inject lateinit var activityDefinitionRepository: ActivityDefinitionRepository
    @Inject lateinit var gpsTrackingInteractor: GpsTrackingInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var externalActionHandler: ExternalActionHandler
    @Inject lateinit var neoHealthBeat: NeoHealthBeat
    @Inject lateinit var accentColor: AccentColor

    /**
     * Assigned in onCreate and read by finish, onResume and the location observer, so none of
     * those may run before onCreate.
     */
    lateinit var viewModel: GpsTrackingViewModel

    /** Confirmation bottom sheet shown when stopping the training. */
    val bottomSheetFragment = BottomSheetConfirmationFragment()

    /**
     * Not assigned in this class; zoomToPoint does nothing until it has been set.
     */
    lateinit var mapView: GoogleMap

    /**
     * Holds the service's own MutableStateFlow instance, not a copy, so the write in onResume is
     * visible to every other collector of GpsTrackingSessionService.sessionState.
     */
    val sessionStateFlow: MutableStateFlow<GpsTrackingSessionState> = GpsTrackingSessionService.sessionState
    internal var trackingActive = false

    /**
     * Created on the first drawable emission and then reused, so the map carries a single route
     * line whose points are replaced on each update.
     */
    private var polyline: Polyline? = null

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so its lifetime matches the
     * activity's.
     */
    private val providerStatusChangedReceiver = GpsTrackingLocationProviderStatusChangedReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first, because every @Inject field read below is a lateinit that would throw if
        // still unset.
        InjectorActivityUI.activityComponent(this).injectGpsTrackerActivity(this)

        // Use the Neo Health value when available, otherwise fall back to the shop url.
        val neoHealthShopUrlOrSerialNumber = if (neoHealthBeat.isEnabledForUser) {
            neoHealthBeat.serialNumber
        } else {
            resources.getString(R.string.neo_health_heart_rate_monitors_url)
        }

        // Starts as loading, with permission DENIED and location disabled; onResume later replaces
        // these with real values. Heart-rate device flags, the club's Fitzone flag and the shop
        // URL or serial number are captured once, here.
        val initialState = GpsTrackingState.DEFAULT.copy(
            activityDefinition = null,
            isLoading = true,
            workoutState = GpsTrackingState.WorkoutState.INITIAL,
            bottomSheetType = GpsTrackingState.BottomSheetType.NONE,
            isHeartRateDeviceBonded = bluetoothDeviceHeartRateInteractor.isHeartRateDeviceBonded(),
            isAnyHeartRateDeviceSupported = bluetoothDeviceHeartRateInteractor.isAnyHeartRateDeviceSupported(),
            locationPermissionState = GpsTrackingState.LocationPermissionState.DENIED,
            isLocationEnabled = false,
            isFitzoneStarted = false,
            confirmationViewType = GpsTrackingState.ConfirmationViewType.NONE,
            shouldRequestLocationServices = false,
            workoutDurationSeconds = 0L,
            workoutDistance = Distance(0f, DistanceUnit.KM),
            workoutCalories = 0,
            workoutLastKnownSpeed = Speed(0f, SpeedUnit.KPH),
            workoutAverageSpeed = Speed(0f, SpeedUnit.KPH),
            workoutAveragePace = Pace(0.0, 0.0),
            isFitzoneEnabledInClub = clubFeatures.isFitzoneEnabled(),
            locationButtonHorizontalPosition = 0f,
            trackingPauses = ArrayList(),
            attemptedToConnectHeartRate = false,
            devicePromotionShopUrl = neoHealthShopUrlOrSerialNumber
        )

        // Constructed directly rather than through a ViewModelProvider, so each onCreate,
        // including one after recreation, gets a fresh instance seeded with initialState.
        viewModel = GpsTrackingViewModel(
            initialState = initialState,
            accentColor = accentColor,
            primaryColor = primaryColor,
            gpsTrackingActivityInteractor = gpsTrackingActivityInteractor,
            activityDefinitionRepository = activityDefinitionRepository,
            calorieCalculator = calorieCalculator,
            userDetails = userDetails,
            distanceConverter = distanceConverter,
            permissionRequester = permissionRequester,
            permissionChecker = permissionChecker,
            gpsTrackingInteractor = gpsTrackingInteractor,
            analyticsInteractor = analyticsInteractor,
            externalActionHandler = externalActionHandler,
            bluetoothDeviceHeartRateInteractor = bluetoothDeviceHeartRateInteractor
        )

        setContent {
            FitnessMaterialTheme {
                // GpsTrackerScreenContent(this) produces the composable, and the trailing call
                // invokes it inside the theme.
                GpsTrackerScreenContent(this@GpsTrackerActivity)()
            }
        }

        // Listens for both the LocationManager constant and the literal provider-changed action,
        // so the receiver hears either broadcast.
        val filter = IntentFilter().apply {
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            addAction("android.intent.action.PROVIDER_CHANGED")
        }
        // The receiver is registered here and unregistered in onDestroy.
        registerReceiver(providerStatusChangedReceiver, filter)
    }

    internal fun initializeLocationObservers() {
        // Each emission picks one of three paths. With no recorded points and location unusable,
        // the map shows the default point. With recorded points, the route may be drawn and the
        // camera follows the last point. Otherwise the map centres on the last known location, or
        // stays put if there is none.
        collectLifeCycleFlow(sessionStateFlow) { sessionState ->
            // Without location access and without a recorded path, fall back to the default point.
            if (!(viewModel.state.locationPermissionState == LocationPermissionState.GRANTED &&
                    sessionStateFlow.value.hasAccessToLocation) &&
                sessionState.recordedLocations.isEmpty()
            ) {
                zoomToPoint(GpsPoint.defaultPoint)
            } else if (sessionState.recordedLocations.isNotEmpty()) {
                // No route is drawn before the workout starts, even if points were already
                // recorded; only the camera moves.
                if (viewModel.state.workoutState != WorkoutState.INITIAL) {
                    val validPath = GpsPathValidator.isValid(sessionState.recordedLocations)
                    // Draws the line when the chosen activity measures distance, or when
                    // GpsPathValidator accepts the points; a null activityDefinition counts as not
                    // measuring distance.
                    if (viewModel.state.activityDefinition?.hasDistance == true || validPath) {
                        // Replacing points on the existing polyline avoids stacking a new line on
                        // the map for every emission.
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
                            // Line width is 3 dp converted to pixels, for example 3 × 2.0 density
                            // = 6 px.
                            lineOptions.width(3f * Resources.getSystem().displayMetrics.density)

                            polyline = mapView.addPolyline(lineOptions)
                        }
                    }
                }
                // Runs for any non-empty path, whether or not a line was drawn, so the camera
                // tracks the newest recorded position.
                zoomToPoint(sessionState.recordedLocations.last())
            } else {
                sessionState.lastKnownLocation?.let {
                    zoomToPoint(it)
                }
            }
        }
    }

    internal fun setCameraMovementAndUpdateUi() {
        // lifecycleScope dispatches on the main thread, which the camera animation in zoomToPoint
        // needs.
        lifecycleScope.launch {
            // Before the first recorded location there is no point to follow.
            sessionStateFlow.value.recordedLocations.lastOrNull()?.let { zoomToPoint(it) }
        }
    }

    /**
     * Frames one point by building LatLngBounds from it alone, then animates the camera to those
     * bounds over one second inside a box with a width-to-height ratio of 1.7.
     */
    fun zoomToPoint(point: GpsPoint) {
        if (!::mapView.isInitialized) return
        val target = LatLng(point.latitude, point.longitude)
        val bounds = LatLngBounds.Builder()
            .include(target)
            .build()

        // The screen-width fallback applies only when findViewById returns null; a view that is
        // present but not yet measured yields 0.
        val mapTarget = findViewById<View>(R.id.gps_tracker_view)?.measuredWidth
            ?: application.resources.displayMetrics.widthPixels
        // For example, a width of 1080 px gives a height of (1080 / 1.7).toInt() = 635.
        val size = Size(mapTarget, (mapTarget.toFloat() / 1.7f).toInt())
        // SMALL_PADDING is in dp; at density 3.0 it becomes 90 px.
        val padding = (SMALL_PADDING * Resources.getSystem().displayMetrics.density).toInt()
        mapView.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, size.width, size.height, padding), MAP_ANIMATION_DURATION_IN_MILLIS, null)
    }

    /**
     * Overrides finish so that every closing path, back navigation included, goes through this
     * check. An INITIAL workout closes at once; any other state shows the discard-or-continue
     * sheet instead.
     */
    override fun finish() {
        if (viewModel.state.workoutState == GpsTrackingState.WorkoutState.INITIAL) {
            super.finish()
        } else {
            val listener = StopTrainingConfirmationListener(this)
            val finishTraining = resources.getString(R.string.finish_training)
            val discardRecording = resources.getString(R.string.discard_recording)
            val confirmationDescription = resources.getString(R.string.stop_open_workout_confirmation_description, finishTraining)
            val discardRecordingPositive = resources.getString(R.string.discard_recording_positive)
            val continueTraining = resources.getString(R.string.continue_training)
            // The description string has the finish-training label formatted into it; the listener
            // receives the activity so the sheet's choice can act on it.
            bottomSheetFragment.setup(discardRecording, confirmationDescription, discardRecordingPositive, continueTraining, listener)

            val activityRootView = window.decorView.findViewById<View>(android.R.id.content)
            // The sheet is anchored to the content root of the window's decor view.
            bottomSheetFragment.show(activityRootView)
        }
    }

    /**
     * Calls super.finish directly to skip the confirmation in the overridden finish. The
     * heart-rate service is told to stop and also stopped through stopService before GPS tracking
     * ends.
     */
    fun stopServicesAndFinish() {
        BluetoothDeviceHeartRateSessionService.stop(this)
        stopService(Intent(this, BluetoothDeviceHeartRateSessionService::class.java))
        GpsTrackingSessionService.stopTracking(this)
        super.finish()
    }

    /**
     * Only the activity-browser request is handled here; all other request codes go to the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_ACTIVITY_BROWSER -> {
                // A cancelled result or one without data leaves the current selection unchanged.
                if (data == null || resultCode != Activity.RESULT_OK) {
                    return
                }
                // Expects a non-null selection holding at least one activity; only the first
                // selected id is used, converted to Long.
                val activityBrowserResult = data.getSerializableExtra("extra_activity_browser_result") as ActivityBrowserResult
                // onActivitySelected is called from a coroutine tied to this activity's lifecycle,
                // so it is cancelled if the activity is destroyed first.
                lifecycle.coroutineScope.launch {
                    viewModel.onActivitySelected(activityBrowserResult.selection!!.selectedActivities.first().toLong())
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Repeats the service shutdown of stopServicesAndFinish, so tracking and heart-rate sessions
     * end whenever this activity is destroyed, however it was closed.
     */
    override fun onDestroy() {
        BluetoothDeviceHeartRateSessionService.stop(this)
        stopService(Intent(this, BluetoothDeviceHeartRateSessionService::class.java))
        GpsTrackingSessionService.stopTracking(this)
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(providerStatusChangedReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen view on every resume, not only the first.
        analyticsInteractor.trackScreen(AnalyticsScreen.CARDIO_TRACKING)

        // Re-reads whether device location is on at each resume, since it may have changed in
        // system settings while the screen was in the background. The value is written into the
        // shared flow, which triggers the location observer.
        this.sessionStateFlow.value = this.sessionStateFlow.value.copy(
            hasAccessToLocation = LocationManagerCompat.isLocationEnabled(getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        )

        val checker = viewModel.permissionChecker
        val permissions = viewModel.permissions
        // Each permission is mapped to its current grant code, in the same order as permissions,
        // so the PermissionResult arrays line up index by index.
        val grantResults = permissions.map { ContextCompat.checkSelfPermission(checker.context, it) }
        val permissionResult = PermissionResult(grantResults.toIntArray(), permissions)
        // Feeding current grants through the same handler as a request result lets the view model
        // react to permissions granted or revoked outside the app.
        viewModel.handlePermissionResult(permissionResult, activity = this, permissions = permissions)
    }

    companion object {
        /**
         * Camera padding in dp, converted to pixels in zoomToPoint.
         */
        private const val SMALL_PADDING = 30
        private const val MAP_ANIMATION_DURATION_IN_MILLIS = 1000
        /**
         * Request code that onActivityResult matches to handle the activity browser result.
         */
        private const val REQUEST_CODE_ACTIVITY_BROWSER = 31
    }
}

/**
 * Collects [flow] with [collector] whenever this owner is at least started.
 */
fun <T> LifecycleOwner.collectLifeCycleFlow(flow: Flow<T>, collector: FlowCollector<T>) {
    lifecycleScope.launch {
        // Collection is cancelled whenever the owner drops below STARTED and restarted when it
        // returns. A StateFlow replays its current value on restart, so the collector catches up
        // straight away.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(collector)
        }
    }
}

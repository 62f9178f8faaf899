/*
 * Holds the GPS tracking screen's state in a MutableStateFlow and changes it only by copying and
 * replacing the whole value through setState, which Compose reads via subscribeToState. Workout
 * timing is shared with GpsTrackingSessionService: its sessionState supplies the recording start
 * and the recorded path, while the pause list lives in this screen's state and its entries are
 * mutated in place. The usual order is initialize, then startTracking, which creates the duration
 * timer and closes open pauses on resume, then saveTrainingSession, which cancels the timer and
 * turns everything into a stored session. The permission, location and heart rate methods only
 * update state fields or hand off to Android and the Bluetooth service.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.model

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.MutableStateFlow
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.activity_core.trainingsessions.model.TrainingSessionPauseTimeFrame
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.permission.PermissionResult
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.devices.presentation.widget.fitzone.selection.model.ZoneItem
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import java.util.concurrent.TimeUnit

/**
 * State holder of the GPS tracking screen: the screen's [GpsTrackingState], the one-second timer
 * that refreshes the workout figures, and the actions of the screen's buttons.
 */
class GpsTrackingViewModel(
    initialState: GpsTrackingState,
    val accentColor: AccentColor,
    val primaryColor: PrimaryColor,
    val gpsTrackingActivityInteractor: GpsTrackingActivityInteractor,
    val activityDefinitionRepository: ActivityDefinitionRepository,
    val calorieCalculator: ActivityCalorieCalculator,
    val userDetails: UserDetails,
    val distanceConverter: DistanceConverter,
    val permissionRequester: PermissionRequester,
    val permissionChecker: PermissionChecker,
    val gpsTrackingInteractor: GpsTrackingInteractor,
    val analyticsInteractor: AnalyticsInteractor,
    val externalActionHandler: ExternalActionHandler,
    val bluetoothDeviceHeartRateInteractor: BluetoothDeviceHeartRateInteractor
) {

    /**
     * Every change replaces the whole value, so collectors of the flow see each update as a new
     * state.
     */
    private val stateFlow = MutableStateFlow(initialState)

    /**
     * Reading the value this way does not subscribe, so reading it inside a composable does not
     * cause recomposition; subscribeToState is the observing path.
     */
    val state: GpsTrackingState
        get() = stateFlow.value

    /** Ticks once a second while the screen lives; null until the workout first starts. */
    var durationTimer: GpsTrackingDurationTimer? = null

    /** The location permissions the screen needs. */
    val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Seconds since recording started, less the closed pauses (pause times are in milliseconds).
     */
    val elapsedSeconds: Long
        get() {
            val started = GpsTrackingSessionService.sessionState.value.timestampRecordingStarted ?: return 0L
            val now = Timestamp.currentTimestampMillis()
            // An open pause counts up to now, so the figure stops growing while paused. Example:
            // recording started at 10 000 ms and now is 75 500 ms, with a closed pause from 20 000
            // to 30 000 and an open one from 70 000. Paused time is 10 000 + 5 500 = 15 500, so
            // (75 500 − 10 000 − 15 500) / 1000 gives 50 s.
            val paused = state.trackingPauses.sumOf { (it.pauseEnd ?: now) - it.pauseStart }
            // maxOf keeps the result at zero or above, and integer division drops the unfinished
            // second.
            return maxOf(0L, (now - started.millis - paused) / 1000)
        }

    /**
     * Each call replaces the whole value, so the new state must be built by copying the latest
     * one, as every caller in this class does.
     */
    fun setState(newState: GpsTrackingState) {
        stateFlow.value = newState
    }

    /**
     * Recomposes the calling composable whenever setState publishes a new value.
     */
    @Composable
    fun subscribeToState(): GpsTrackingState = stateFlow.collectAsState().value

    /** Loads the activity the screen starts with. */
    suspend fun initialize() {
        val definition = gpsTrackingActivityInteractor.getPreselectedActivityForGpsTracking()
        // isLoading is cleared whatever the lookup returns, so the screen leaves its loading state
        // even without a preselected activity.
        setState(state.copy(activityDefinition = definition, isLoading = false))
    }

    suspend fun onActivitySelected(activityDefinitionId: Long) {
        // The id is treated as a remote id, not a local row id.
        setState(state.copy(activityDefinition = activityDefinitionRepository.findByRemoteIdAsync(activityDefinitionId)))
    }

    /**
     * Starts the workout from its initial state (recording starts now) or resumes it from a pause
     * (the open pause ends now); both restart the duration timer.
     */
    fun startTracking() {
        val now = Timestamp.currentTimestampMillis()
        // STARTED returns before any state or timer change, so a repeated start tap does nothing.
        when (state.workoutState) {
            GpsTrackingState.WorkoutState.INITIAL -> {
                // The recording start stored by the service is the reference time for
                // elapsedSeconds, getPauseOffsetMillis and the pause conversion in
                // saveTrainingSession.
                GpsTrackingSessionService.activateRecording(permissionRequester.activity, Timestamp.now())
            }
            GpsTrackingState.WorkoutState.PAUSED -> {
                // The pause entry is changed in place rather than copied, so this step alone emits
                // no new state; the setState below is what publishes.
                state.trackingPauses.lastOrNull { it.pauseEnd == null }?.pauseEnd = now
                // The service's shared state is replaced by a copy in which only isDistancePaused
                // changes.
                GpsTrackingSessionService.sessionState.value =
                    GpsTrackingSessionService.sessionState.value.copy(isDistancePaused = false)
            }
            GpsTrackingState.WorkoutState.STARTED -> return
        }
        setState(state.copy(workoutState = GpsTrackingState.WorkoutState.STARTED))
        // The earlier timer is cancelled first, so only one timer ticks after a resume.
        durationTimer?.cancel()
        durationTimer = GpsTrackingDurationTimer(this).also { it.start() }
    }

    /**
     * Stores the tracked workout as a finished training session with one activity (duration from
     * the timer, distance from the recorded path). Null when no activity is selected.
     */
    suspend fun saveTrainingSession(): TrainingSession? {
        // Without a selected activity nothing is saved, and the timer keeps running.
        val definition = state.activityDefinition ?: return null
        durationTimer?.cancel()
        // Finishing while paused ends the open pause now.
        state.trackingPauses.lastOrNull { it.pauseEnd == null }?.pauseEnd = Timestamp.currentTimestampMillis()
        // elapsedSeconds is read after the open pause was closed, so paused time up to this moment
        // is excluded from the stored duration.
        val activity = gpsTrackingInteractor.createActivityInstance(definition, Duration(elapsedSeconds, TimeUnit.SECONDS))
        val sessionState = GpsTrackingSessionService.sessionState.value
        // The pause mapping below asserts that a recording start exists. With an empty pause list
        // that assertion is never reached.
        return TrainingSessionInteractor.saveAsTrainingSession(
            appUserId = userDetails.activeUserId.toInt(),
            selectedActivities = listOf(activity),
            timestampActivityStarted = sessionState.timestampRecordingStarted,
            heartRateSession = emptyList(),
            heartRateCardioSessionInteractor = gpsTrackingInteractor.heartRateCardioSessionInteractor,
            gpsCardioSessionInteractor = gpsTrackingInteractor.gpsCardioSessionInteractor,
            gpsPath = sessionState.recordedLocations,
            // The stored session takes its pauses in seconds from the recording start.
            allDevicesPause = state.trackingPauses.map { pause ->
                val startedMillis = sessionState.timestampRecordingStarted!!.millis
                // Example: a start at 10 000 ms and a pause from 25 400 to 31 900 ms give (15,
                // 21). An end that is still null stays null.
                TrainingSessionPauseTimeFrame((pause.pauseStart - startedMillis) / 1000, pause.pauseEnd?.let { (it - startedMillis) / 1000 })
            }
        )
    }

    fun logAnalyticsEvent(event: AnalyticsEvent) {
        analyticsInteractor.trackAction(event)
    }

    fun showConfirmation(type: GpsTrackingState.ConfirmationViewType) {
        setState(state.copy(confirmationViewType = type))
    }

    /**
     * Both fields change together, so passing null for the zone clears it when fitzone is switched
     * off.
     */
    fun setFitzoneEnabled(enabled: Boolean, zone: ZoneItem?) {
        setState(state.copy(isFitzoneStarted = enabled, selectedZone = zone))
    }

    /** The permission sheet is done with: it closes. */
    fun onPermissionHandled() {
        setState(state.copy(bottomSheetType = GpsTrackingState.BottomSheetType.NONE))
    }

    fun setBottomSheetType(type: GpsTrackingState.BottomSheetType) {
        setState(state.copy(bottomSheetType = type))
    }

    @OptIn(ExperimentalMaterialApi::class)
    suspend fun showTrackingBottomSheet(sheetState: ModalBottomSheetState) {
        setBottomSheetType(GpsTrackingState.BottomSheetType.MAP)
        // The type is set before show so the sheet opens on the map content. show suspends until
        // the sheet animation finishes.
        sheetState.show()
    }

    fun onSheetHidden() {
        setBottomSheetType(GpsTrackingState.BottomSheetType.NONE)
    }

    fun onLocationAccessChanged(hasAccess: Boolean) {
        setState(state.copy(isLocationEnabled = hasAccess))
    }

    /** Asks for location services to be switched on when they are off. */
    fun enableLocation(shouldRequest: Boolean) {
        // The flag is stored in both cases. When it is true, the system location settings screen
        // opens from the requester's activity, and that screen's result is not read here.
        setState(state.copy(shouldRequestLocationServices = shouldRequest))
        if (shouldRequest) {
            permissionRequester.activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun requestLocationPermission(context: Context) {
        // The context argument is not used. The callback maps the results against the same
        // permissions array that was requested, so the indices line up.
        permissionRequester.requestPermissionsWithCallback({ result ->
            handlePermissionResult(result, permissionRequester.activity, permissions)
        }, permissions)
    }

    /**
     * Maps the grant results to the screen's permission state: precise, approximate only, denied,
     * or denied for good (the system no longer shows its prompt).
     */
    fun handlePermissionResult(result: PermissionResult, activity: Activity, permissions: Array<String>) {
        // grantResults is indexed like the permissions array. 0 is
        // PackageManager.PERMISSION_GRANTED, and a missing entry counts as not granted.
        val granted = permissions.filterIndexed { i, _ -> result.grantResults.getOrNull(i) == 0 }
        val fine = Manifest.permission.ACCESS_FINE_LOCATION
        val coarse = Manifest.permission.ACCESS_COARSE_LOCATION
        // The order of the branches matters: fine location wins outright. With only coarse
        // granted, a false rationale for fine means the prompt will not show again. Example: [-1,
        // 0] without a rationale gives PRECISE_PERMANENTLY_DENIED and with one gives
        // ONLY_APPROXIMATE_GRANTED, while [-1, -1] gives DENIED.
        val permissionState = when {
            fine in granted -> GpsTrackingState.LocationPermissionState.GRANTED
            coarse in granted && !activity.shouldShowRequestPermissionRationale(fine) ->
                GpsTrackingState.LocationPermissionState.PRECISE_PERMANENTLY_DENIED
            coarse in granted -> GpsTrackingState.LocationPermissionState.ONLY_APPROXIMATE_GRANTED
            else -> GpsTrackingState.LocationPermissionState.DENIED
        }
        setState(state.copy(locationPermissionState = permissionState))
    }

    fun connectHeartRateMonitor(activity: Activity) {
        // The bonded flag is sampled once, at the moment of the call, and the device sheet reads
        // it to choose between connecting and the shop.
        setState(state.copy(attemptedToConnectHeartRate = true, isHeartRateDeviceBonded = bluetoothDeviceHeartRateInteractor.isHeartRateDeviceBonded()))
        BluetoothDeviceHeartRateSessionService.start(activity)
    }

    companion object {
        /**
         * The part of the current second already shown by the timer, so a pause starts at the last
         * full second on screen.
         */
        fun getPauseOffsetMillis(): Long {
            val started = GpsTrackingSessionService.sessionState.value.timestampRecordingStarted ?: return 0L
            // Example: recording started at 10 000 ms and now is 13 750 ms, which gives 750. The
            // result is 0 before recording starts.
            return (Timestamp.currentTimestampMillis() - started.millis) % 1000
        }
    }
}

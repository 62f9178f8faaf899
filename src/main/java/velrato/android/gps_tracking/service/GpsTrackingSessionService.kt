/*
 * Runs location tracking as a foreground service and publishes the session into the companion's
 * sessionState flow, which callers read directly. Callers send action intents through the
 * companion: startTracking requests fused updates and goes to the foreground, activateRecording
 * fixes the start time and turns recording on, and stopTracking removes updates, resets the state
 * and stops the service. Every fix passes through GpsLocationCallBack, which drops inaccurate or
 * too early fixes, adds distance from the last recorded point unless paused, and stores the newest
 * location and speed.
 */
package velrato.android.gps_tracking.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.notification.NotificationType
import velrato.android.common.injection.CommonInjector
import velrato.android.gps_tracking.component.GpsTrackingApplicationComponent
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint
import velrato.android.gps_tracking.domain.model.state.GpsTrackingSessionState
import velrato.android.gps_tracking.domain.notification.GpsSessionNotificationManager
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import kotlin.math.roundToLong

class GpsTrackingSessionService : Service() {
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: GpsLocationCallBack
    /**
     * Only the latest launched job is kept; the start and both activate actions overwrite it, so
     * stop cancels just the last one.
     */
    private var recordingJob: Job? = null
    @Inject
    lateinit var gpsSessionNotificationManager: GpsSessionNotificationManager

    override fun onCreate() {
        super.onCreate()
        (CommonInjector.factory.getComponent(GpsTrackingApplicationComponent::class) as GpsTrackingApplicationComponent).inject(this)
        // The shared builder is set before any command is handled, because showNotification and
        // the foreground notification both build from it.
        gpsSessionNotificationManager.builder = NotificationCompat.Builder(this, NotificationType.GPS_TRACKING.notificationChannel)
            .setSmallIcon(R.drawable.exercise_icon_white)
            .setOngoing(true)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationCallback = GpsLocationCallBack()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.log("onStartCommand GPS: ${intent?.action ?: "NO ACTION"}")
        // A missing intent or action becomes the empty string, which matches no branch, so nothing
        // happens and START_NOT_STICKY is still returned.
        when (intent?.action ?: "") {
            ACTION_COMMAND_START -> {
                recordingJob = CoroutineScope(Dispatchers.Default).launch {
                    val locationRequest = LocationRequest.create().apply {
                        this.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        setInterval(4 * 1000L)
                        setFastestInterval(4 * 1000L - 1)
                        setSmallestDisplacement(4f)
                        setWaitForAccurateLocation(true)
                        // The provider may batch fixes for up to 5000 ms; the callback reads only
                        // lastLocation of each result, so earlier fixes in a batch are not used.
                        setMaxWaitTime(5 * 1000L)
                    }
                    // Either fine or coarse permission is enough; with neither, no updates are
                    // requested, yet the notification and foreground start below still happen.
                    if (ContextCompat.checkSelfPermission(this@GpsTrackingSessionService, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this@GpsTrackingSessionService, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Results arrive on the main looper, so GpsLocationCallBack runs on the
                        // main thread even though this request is made from a Default-dispatcher
                        // coroutine.
                        fusedLocationClient.requestLocationUpdates(
                            locationRequest,
                            locationCallback,
                            Looper.getMainLooper()
                        )
                    }
                    // activityIntent is force-unwrapped; startTracking assigns it right after
                    // calling startService, so it must be set by the time this coroutine runs.
                    gpsSessionNotificationManager.showNotification(
                        activityIntent!!,
                        gpsSessionNotificationManager.context.resources.getString(R.string.location)
                    )


                    val notification = gpsSessionNotificationManager.builder.build()
                    // Uses the same ID as GpsSessionNotificationManager, so the service takes over
                    // the notification just posted instead of showing a second one.
                    startForeground(NOTIFICATION_ID_SERVICE, notification)
                }
            }

            ACTION_COMMAND_STOP -> {
                CoroutineScope(Dispatchers.Default).launch {
                    fusedLocationClient.removeLocationUpdates(locationCallback)
                    recordingJob?.cancel()
                    recordingJob = null
                    // Resetting clears points, distance and timestampRecordingStarted, so the next
                    // activateRecording stores a new start time; activityIntent is left as it is.
                    sessionState.value = GpsTrackingSessionState()

                    stopForeground(true)
                    stopSelf()
                }
            }

            ACTION_COMMAND_ACTIVATE_RECORDING -> {
                recordingJob = CoroutineScope(Dispatchers.Default).launch {
                    sessionState.update { it.copy(isRecording = true) }
                }
            }

            ACTION_COMMAND_ACTIVATE_RECORDING_WITH_NOTIFICATION -> {
                recordingJob = CoroutineScope(Dispatchers.Default).launch {
                    sessionState.update { it.copy(isRecording = true) }
                }
                // Runs on the calling thread while the state update is still being launched;
                // activityName is lateinit, so it must be assigned before this action arrives.
                gpsSessionNotificationManager.showNotification(activityIntent!!, activityName)
            }
        }

        return START_NOT_STICKY
    }

    private inner class GpsLocationCallBack : LocationCallback() {
        override fun onLocationResult(location: LocationResult) {
            // Works on a copy of the published list; an accepted fix is appended to the copy, but
            // the copy is written back only while recording.
            val recordedLocations = sessionState.value.recordedLocations.toMutableList()

            val lastLocation = location.lastLocation!!
            val newLocation = GpsPoint(
                latitude = lastLocation.latitude,
                longitude = lastLocation.longitude,
                altitudeInMeters = lastLocation.altitude.roundToLong().toInt(),
                timestampSeconds = lastLocation.time / 1_000
            )
            val speedInMetersPerSecond = if (lastLocation.hasSpeed()) {
                lastLocation.speed
            } else {
                0f
            }

            // Fixes less accurate than 100 m do not update the last known location or the list.
            // Neither do they add distance.
            if (lastLocation.accuracy > MAXIMUM_LOCATION_ACCURACY_TO_RECORD_IN_METERS) {
                Logger.log("LOCATION SKIPPED: accuracy: ${lastLocation.accuracy}")
                return
            } else if (sessionState.value.timestampRecordingStarted?.let { lastLocation.time < it.toMillis() } == true) {
                Logger.log("LOCATION SKIPPED: time was before training session started")
                return
            }

            // The previous point comes from the published list, which grows only while recording,
            // so no distance is added until recording has published a point.
            val previousLocation = recordedLocations.lastOrNull()
            if (previousLocation != null && !sessionState.value.isDistancePaused) {

                // The first fix after a pause only clears the flag, so the step from the previous
                // recorded point to it adds nothing; while isDistancePaused is true this branch is
                // skipped and the flag stays set.
                if (sessionState.value.isFirstEntryAfterPause) {
                    sessionState.value = sessionState.value.copy(isFirstEntryAfterPause = false)
                } else {
                    val newDistanceInMeters = previousLocation.distanceTo(newLocation, true).toDouble()
                    sessionState.value = sessionState.value.copy(
                        sessionDistanceInMeters = sessionState.value.sessionDistanceInMeters + newDistanceInMeters
                    )
                }
            }

            // The point passed the checks above; the list is published only if recording is on.
            recordedLocations.add(newLocation)

            // Last known location and speed are refreshed for every accepted fix, recording or
            // not; a fix without speed reports 0.
            sessionState.value = sessionState.value.copy(
                lastKnownLocation = newLocation,
                lastKnownSpeedMetersPerSecond = speedInMetersPerSecond
            )
            if (sessionState.value.isRecording) {
                sessionState.value = sessionState.value.copy(recordedLocations = recordedLocations)
            }
            Logger.log("NEW LOCATION: LAT: ${lastLocation.latitude} LONG: ${lastLocation.longitude}")
        }
    }

    companion object {
        private const val ACTION_COMMAND_ACTIVATE_RECORDING_WITH_NOTIFICATION = "action_command_activate_recording_with_notification"
        private const val ACTION_COMMAND_ACTIVATE_RECORDING = "action_command_activate_recording"
        private const val ACTION_COMMAND_STOP = "action_command_stop"
        private const val ACTION_COMMAND_START = "action_command_start"

        private const val NOTIFICATION_ID_SERVICE = 192675

        private const val MAXIMUM_LOCATION_ACCURACY_TO_RECORD_IN_METERS = 100f

        /**
         * Session state lives in the companion, so it outlives each service instance; the stop
         * action is what resets it to defaults.
         */
        val sessionState = MutableStateFlow(GpsTrackingSessionState())

        var activityIntent: Intent? = null
        lateinit var activityName: String

        /**
         * The start timestamp is stored only while none is set, so repeated activations keep the
         * first start until a stop resets it.
         */
        fun activateRecording(activity: Activity, recordingTimestamp: Timestamp) {
            val intent = Intent(activity, GpsTrackingSessionService::class.java)
            intent.action = ACTION_COMMAND_ACTIVATE_RECORDING

            if (sessionState.value.timestampRecordingStarted == null) {
                sessionState.value = sessionState.value.copy(timestampRecordingStarted = recordingTimestamp)
            }
            activity.startService(intent)
        }

        fun startTracking(context: Activity, notificationIntent: Intent) {
            val intent = Intent(context, GpsTrackingSessionService::class.java)
            intent.action = ACTION_COMMAND_START
            context.startService(intent)

            if (activityIntent == null) {
                activityIntent = notificationIntent
            }
        }

        /**
         * Stop is sent as a command rather than through stopService, so the service itself removes
         * updates and resets the state before calling stopSelf.
         */
        fun stopTracking(context: Context) {
            val intent = Intent(context, GpsTrackingSessionService::class.java)
            intent.action = ACTION_COMMAND_STOP
            context.startService(intent)
        }
    }
}

/*
 * Runs a heart rate session from a paired Bluetooth device as an Android started service and can
 * share it with a club zone over a Fitzone websocket. The companion functions send action intents
 * through startService, and some of them first write into the shared sessionState flow so that
 * onStartCommand reads those values. onStartCommand dispatches on the action string. Start
 * launches a session coroutine that enters the foreground and waits up to 15 s for a device
 * connection. Activate-recording turns on the controller's recording flag, and the club-share
 * actions connect, send statuses to and disconnect the socket. Every stop goes through
 * stopHeartRateSession.
 */
package velrato.android.features.devices.domain.heartrate

import android.app.Activity
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.devices.ExternalConnection
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.notification.NotificationType
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.api.fitzone.socket.FitzoneSocketInteractor
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateStatus
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.StatusMessage
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoHeartRateController
import velrato.android.features.devices.injection.component.ExternalDevicesApplicationComponent
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.domain.notification.HeartRateSessionNotificationManager
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

class BluetoothDeviceHeartRateSessionService : Service() {

    companion object {
        /**
         * Held in the companion, so the state outlives any one service instance; callers, the
         * companion functions and onStartCommand all read and write this same flow.
         */
        internal val sessionState: MutableStateFlow<HeartRateSessionState> = MutableStateFlow(HeartRateSessionState())

        /**
         * Returns the shared flow so the caller can observe the session; calling start again sends
         * another start intent, which cancels the running session job.
         */
        fun start(context: Context): MutableStateFlow<HeartRateSessionState> {
            val onHeartRateSessionIntent =
                Intent(context, BluetoothDeviceHeartRateSessionService::class.java)
            onHeartRateSessionIntent.action = "action_command_start"
            context.startService(onHeartRateSessionIntent)

            return sessionState
        }

        fun stop(context: Context) {
            val onHeartRateSessionIntent =
                Intent(context, BluetoothDeviceHeartRateSessionService::class.java)
            onHeartRateSessionIntent.action = "action_command_stop"
            context.startService(onHeartRateSessionIntent)
        }

        /**
         * Writes zoneId, contentType and clubId into the state before the intent is sent, because
         * the start-club-share handler reads them from there; toInt keeps only the low 32 bits of
         * clubId, so ids above Int.MAX_VALUE change value.
         */
        fun startClubShare(
            context: Context,
            zoneId: String,
            contentType: HeartRateSessionState.Content,
            clubId: Long?,
        ) {
            val onHeartRateSessionIntent =
                Intent(context, BluetoothDeviceHeartRateSessionService::class.java)
            onHeartRateSessionIntent.action = "action_command_start_club_share"
            sessionState.value = sessionState.value.copy(
                zoneId = zoneId,
                contentType = contentType,
                clubId = clubId?.toInt(),
            )
            context.startService(onHeartRateSessionIntent)
        }

        fun stopClubShare(context: Activity) {
            val onHeartRateSessionIntent =
                Intent(context, BluetoothDeviceHeartRateSessionService::class.java)
            onHeartRateSessionIntent.action = "action_command_stop_club_share"
            context.startService(onHeartRateSessionIntent)
        }

        fun finishedClubShare(context: Context) {
            val onHeartRateSessionIntent =
                Intent(context, BluetoothDeviceHeartRateSessionService::class.java)
            onHeartRateSessionIntent.action = "action_command_finished_club_share"
            context.startService(onHeartRateSessionIntent)
        }

        /**
         * Only the first start time is kept: if the state already holds T1, a call with T2 leaves
         * T1 in place, but the intent is still sent.
         */
        fun activateRecording(context: Context, timestampRecordingStarted: Timestamp) {
            val onHeartRateSessionIntent =
                Intent(context, BluetoothDeviceHeartRateSessionService::class.java)
            onHeartRateSessionIntent.action = "action_command_activate_recording"
            if (sessionState.value.timestampRecordingStarted == null) {
                sessionState.value = sessionState.value.copy(timestampRecordingStarted = timestampRecordingStarted)
            }
            context.startService(onHeartRateSessionIntent)
        }

        /**
         * Writes to standard output through println rather than through Logger.
         */
        internal fun log(message: String) {
            println("${BluetoothDeviceHeartRateSessionService::class.java.name} : $message")
        }
    }

    @Inject
    lateinit var bluetoothDeviceHeartRateInteractor: BluetoothDeviceHeartRateInteractor

    @Inject
    lateinit var heartRateNotificationManager: HeartRateSessionNotificationManager

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var fitzoneSocketInteractor: FitzoneSocketInteractor

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    override fun onCreate() {
        log("onCreate")

        super.onCreate()

        // Injection must come before the next line, which reads the injected
        // heartRateNotificationManager; touching a lateinit field before it is set throws
        // UninitializedPropertyAccessException.
        val externalDevicesComponent = CommonInjector.getFactory().getComponent(ExternalDevicesApplicationComponent::class) as ExternalDevicesApplicationComponent
        externalDevicesComponent.inject(this)
        // The manager keeps this builder, and startSession builds the foreground notification from
        // it; onCreate always runs before onStartCommand, so the builder is set in time.
        heartRateNotificationManager.builder = NotificationCompat.Builder(this, NotificationType.HEART_RATE.notificationChannel)
            .setSmallIcon(R.drawable.exercise_icon_white)
            .setOngoing(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("onStartCommand : ${intent?.action ?: "NO ACTION"}")
        // A null intent or one without an action becomes an empty string, which matches no branch,
        // so the method just returns START_NOT_STICKY.
        val action: String = intent?.action ?: ""

        // Snapshot taken before any branch changes the state; the activate-recording check tests
        // this earlier value.
        val stateBeforeActionTaken = sessionState.value
        when (action) {
            "action_command_start" -> {
                // Each start command cancels an earlier session job before replacing the stored
                // job reference, so only one session runs at a time.
                sessionJob?.cancel()
                // Each start uses a new CoroutineScope on Dispatchers.Default that is not bound to
                // the service lifecycle, so sessionJob is the only handle for cancelling it.
                sessionJob = CoroutineScope(Dispatchers.Default).launch {
                    startSession()
                }
            }
            "action_command_activate_recording" -> {
                // Recording is switched on only from ACTIVATING or ACTIVE_PENDING_RECORD; a second
                // activation finds ACTIVE_RECORDING and returns with nothing changed.
                val shouldActivateRecording = stateBeforeActionTaken.bluetoothSessionState in listOf(
                    HeartRateSessionState.BluetoothSessionState.ACTIVATING,
                    HeartRateSessionState.BluetoothSessionState.ACTIVE_PENDING_RECORD,
                )
                if (shouldActivateRecording.not()) {
                    return START_NOT_STICKY
                }
                sessionState.value = sessionState.value.copy(
                    bluetoothSessionState = HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING
                )
                // Devices are checked in this order, and the first paired one decides which
                // controller gets the flag: the first six share the open controller, and
                // NeoHealthGo has its own. If none is paired, the state still reads
                // ACTIVE_RECORDING but no controller flag is set.
                bluetoothDeviceHeartRateInteractor.apply {
                    when {
                        neoHealthBeat.isPaired() -> {
                            openBluetoothHeartRateController.isRecordingEnabled = true
                            return START_NOT_STICKY
                        }
                        neoHealthPulse.isPaired() -> {
                            openBluetoothHeartRateController.isRecordingEnabled = true
                            return START_NOT_STICKY
                        }
                        polarDevice.isPaired() -> {
                            openBluetoothHeartRateController.isRecordingEnabled = true
                            return START_NOT_STICKY
                        }
                        garminDevice.isPaired() -> {
                            openBluetoothHeartRateController.isRecordingEnabled = true
                            return START_NOT_STICKY
                        }
                        myzoneDevice.isPaired() -> {
                            openBluetoothHeartRateController.isRecordingEnabled = true
                            return START_NOT_STICKY
                        }
                        otherOpenBluetoothDevice.isPaired() -> {
                            openBluetoothHeartRateController.isRecordingEnabled = true
                            return START_NOT_STICKY
                        }
                        neoHealthGo.isPaired() -> {
                            neoHealthGoHeartRateController.isRecordingEnabled = true
                        }
                    }
                }
            }
            "action_command_stop" -> {
                // A zero delay asks the stopper to end the session at once.
                stopHeartRateSession(0L)
            }
            "action_command_start_club_share" -> {
                val session: HeartRateSessionState = sessionState.value
                // A clubId already placed in the state by startClubShare wins; only when it is
                // null is the user's current club id used.
                val userId = userDetails.getActiveUserId().toInt()
                val maximumHeartRate = userDetails.getMaxHeartRate()
                val clubId = sessionState.value.clubId ?: userDetails.getCurrentClubId().toInt()

                sessionState.value = session.copy(
                    userId = userId,
                    userMaxHr = maximumHeartRate,
                    clubId = clubId,
                )
                // The callback runs for each connection state. The state is stored only after it
                // is handled, so on ACTIVE the open-connection message is built before
                // websocketSessionState becomes ACTIVE.
                fitzoneSocketInteractor.connect { state ->
                    when (state) {
                        HeartRateSessionState.WebsocketConnectionState.ACTIVE -> {
                            val currentState = sessionState.value
                            // Uses the timestamp of the newest recorded heart rate sample, or the
                            // current time when nothing has been recorded yet.
                            val timestampRecordingStarted =
                                currentState.recordedHeartRate.lastOrNull()?.timestamp
                                    ?: Timestamp.now()

                            // The !! on clubId and userId relies on this branch having set both,
                            // just above, before connect was called.
                            val connectionInfo = OpenConnectionMessage(
                                club_id = currentState.clubId!!,
                                zone_id = currentState.zoneId,
                                user_id = currentState.userId!!,
                                user_avatar = imageLoader.getImageUrl(
                                    userDetails.getAvatarUrl(),
                                    ImageQualityPath.CHALLENGE_THUMB_600_600
                                ),
                                user_first_name = userDetails.getDisplayName(),
                                timestamp_start = timestampRecordingStarted.toEpochSeconds()
                                    .toInt(),
                                content_type = currentState.contentType?.type?.key,
                                content_id = currentState.contentType?.id,
                            )
                            // The result is only logged; a failed open does not change the session
                            // state.
                            val didOpenConnection =
                                fitzoneSocketInteractor.openConnection(connectionInfo)
                            log("onConnectionOpened: connected : $didOpenConnection | info : $connectionInfo")
                        }
                        else -> {}
                    }

                    // Every reported state, ACTIVE included, is stored, so sendStatus can tell
                    // whether any socket state has been reported.
                    sessionState.value = sessionState.value.copy(websocketSessionState = state)
                }
            }
            "action_command_stop_club_share" -> {
                // The status goes out before the disconnect so that it is sent while the socket
                // connection is still open.
                sendStatus(HeartRateStatus.DISCONNECTED)
                fitzoneSocketInteractor.disconnect()
            }
            "action_command_finished_club_share" -> {
                sendStatus(HeartRateStatus.TRAINING_FINISHED)
                fitzoneSocketInteractor.disconnect()
            }
        }

        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onTaskRemoved(rootIntent: Intent?) {
        log("onTaskRemoved")

        super.onTaskRemoved(rootIntent)

        // Task removal disconnects the socket without sending a status, then stops the session
        // with no delay.
        fitzoneSocketInteractor.disconnect()
        stopHeartRateSession(0L)
    }

    private var isRunning = false
    /**
     * Holds the latest session coroutine, so the next start command can cancel it.
     */
    internal var sessionJob: Job? = null
    internal var isStopRequested = false

    private suspend fun startSession() {
        val notification: Notification = heartRateNotificationManager.builder.build()
        // Entering the foreground before the connection wait keeps the service running while it
        // waits up to 15 s for a result.
        startForeground(192674, notification)
        heartRateNotificationManager.updateNotification(sessionState.value)

        // Stop the session when no result arrives within 15 seconds
        val timedOut =
            withTimeoutOrNull(15000L, HeartRateDeviceConnectAttempt(this)) == null

        // withTimeoutOrNull returns null only when the 15000 ms limit runs out, and in that case
        // the session is stopped with no delay.
        if (timedOut) {
            stopHeartRateSession(0L)
        }
    }

    // Starts measuring with the first bonded device, then suspends until the listener resumes the continuation
    internal suspend fun connectToHeartRateBondedDevice(): Boolean {
        // Shared between this coroutine and the listener: the listener resumes whatever
        // continuation has been stored here.
        val continuationRef = AtomicReference<CancellableContinuation<Boolean>?>(null)
        val interactor = bluetoothDeviceHeartRateInteractor
        val listener = BondedHeartRateDeviceListener(this, continuationRef)

        // Only the first paired device in getDevices order is used, because of the break. With
        // none paired, no measuring starts and the suspension waits until it is resumed or
        // cancelled.
        for (device in interactor.getDevices()) {
            if (!device.isPaired()) {
                continue
            }
            listener.onConnecting(device)
            if (device is NeoHealthGo) {
                val goController: NeoHealthGoHeartRateController = interactor.neoHealthGoHeartRateController
                goController.listener = NeoHealthGoHeartRateListenerAdapter(listener)
                // Measuring starts with recording off; only the activate-recording command turns
                // it on.
                goController.isRecordingEnabled = false
                goController.startMeasuring()
            } else {
                val openController: OpenBluetoothHeartRateController = interactor.openBluetoothHeartRateController
                openController.listener = OpenBluetoothHeartRateListenerAdapter(listener)
                openController.isRecordingEnabled = false
                // The open controller is told which device to measure, while the NeoHealthGo
                // controller is used without being given one.
                openController.device = device
                openController.startMeasuring()
            }
            break
        }

        // Stores the continuation so that a later listener callback can resume it with the
        // connection result.
        return suspendCancellableCoroutine { continuation ->
            continuationRef.set(continuation)
        }
    }

    internal fun notifyDeviceState(device: ExternalConnection?, state: String) {
        // The safe cast logs an empty name for a null device or one that is not a BluetoothDevice.
        Logger.d("Heart rate state changed to: $state for device ${(device as? BluetoothDevice)?.getDisplayName() ?: ""}")
    }

    override fun onDestroy() {
        log("onDestroy")
        super.onDestroy()
    }

    /**
     * Returns at once; HeartRateSessionStopper runs with delayMs on its own new coroutine scope.
     */
    internal fun stopHeartRateSession(delayMs: Long) {
        log("stopSession")

        CoroutineScope(Dispatchers.Default).launch(
            block = HeartRateSessionStopper(delayMs, this)
        )
    }

    internal fun sendStatus(status: HeartRateStatus) {
        val session: HeartRateSessionState = sessionState.value
        // INITIAL means no socket state has been reported yet, so no status is built or sent.
        if (session.websocketSessionState == HeartRateSessionState.WebsocketConnectionState.INITIAL) {
            return
        }

        val statusMessage = StatusMessage(
            status = status.value,
            user_id = session.userId!!,
            club_id = session.clubId!!,
            zone_id = session.zoneId,
        )
        log("sendStatus: $statusMessage")
        fitzoneSocketInteractor.sendStatus(statusMessage)
    }
}

/*
 * Runs an Android started service that is controlled only through action intents: callers pass a
 * command string to sendCommand, and onStartCommand dispatches it. The start command moves the
 * service to the foreground and configures the HubLinkManager singleton for a serial-port source.
 * It then hands setupKey and a ConnectionStateHandler to the interactor, and later commands act on
 * that interactor or on the stored manager. Session state, text, the activity id and setupKey live
 * in the companion, so the UI and HubSdkListener can share them without binding.
 */
package velrato.android.virtuagym.presentation.screen.ant.model

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import cn.belnolix.hublink.manager.HubLinkManager
import cn.belnolix.hublink.manager.entity.DataSourceType

import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.injection.CommonInjector
import velrato.android.features.devices.domain.ant.session.AntSessionFitzoneInteractor
import velrato.android.features.devices.domain.ant.session.AntSessionNotificationManager
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponent

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow

class AntSessionService : Service() {

    @Inject lateinit var antSessionFitzoneInteractor: AntSessionFitzoneInteractor
    @Inject lateinit var antSessionNotificationManager: AntSessionNotificationManager
    @Inject lateinit var syncWorkerManager: SyncWorkerManager

    /**
     * Each action string must equal the one passed to sendCommand; an unmatched action makes
     * onStartCommand do nothing except return.
     */
    private val commandStop = "action_command_stop"
    private val commandStartClubShare = "action_command_start_club_share"
    private val commandOnActivitySelected = "action_command_on_activity_selected"
    private val commandOnUsbReplugged = "action_command_on_usb_replugged_in"
    private val commandFinishedClubShare = "action_command_finished_club_share"
    private val commandActivateRecording = "action_command_activate_recording"
    private val commandAddFakeGuestUser = "action_command_add_fake_guest_user"
    private val errorNotificationId = 192676

    /**
     * A SupervisorJob stops one failed coroutine, such as a fake guest lookup, from cancelling the
     * others launched in scope, and all of them run on the main thread.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + job)

    companion object {
        // startService creates the service if needed and delivers the intent to onStartCommand,
        // which is how every command reaches the service.
        fun sendCommand(context: Context, action: String) {
            val intent = Intent(context, AntSessionService::class.java)
            intent.action = action
            context.startService(intent)
        }

        val sessionState = MutableStateFlow(SessionState.UNSTARTED)
        val durationText = MutableStateFlow("00:00")
        val statusText = MutableStateFlow("")
        // Read when the activity-selected command is handled, so callers set it before sending
        // that command.
        var selectedActivityDefinitionId: Long = 286L
        // Passed to initSetup when the club share starts, so it must be set before the start
        // command.
        var setupKey: String = ""

        enum class SessionState {
            UNSTARTED,
            AWAITING_USERS_NO_USERS,
            AWAITING_USERS_SOME_USERS,
            AWAITING_DISCONNECTED,
            ACTIVE,
            ACTIVE_DISCONNECTED,
            SAVING,
            FINISHED,
            FINISHED_DISCONNECTED
        }

        fun log(message: String){
            println("${AntSessionService::class.java.name} : $message")
        }
    }

    override fun onCreate() {
        log("onCreate")
        super.onCreate()

        (CommonInjector.getFactory().getComponent(FitnessApplicationComponent::class) as FitnessApplicationComponent).inject(this)
    }

    internal var hubSdkListener: HubSdkListener? = null

    /**
     * Assigned only in the start branch, so the USB replug command and HubSdkListener need a club
     * share started first; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var hubLinkManager: HubLinkManager

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("onStartCommand : ${intent?.action ?: "NO ACTION"}")

        // A null intent maps to the empty string, which matches no branch.
        when (intent?.action ?: "") {
            commandStartClubShare -> {
                scope.launch {
                    startForeground(errorNotificationId, antSessionNotificationManager.builder.build())

                    val hubLinkManager: HubLinkManager = HubLinkManager.getInstance()

                    this@AntSessionService.hubLinkManager = hubLinkManager

                    // Encryption of outgoing packets and decryption in the codec are both switched
                    // off before the context is set.
                    hubLinkManager.encryptEnabled = false
                    hubLinkManager.packetCodec.shouldDecrypt = false

                    hubLinkManager.debugEnabled = false
                    hubLinkManager.packetCodec.debugEnabled = false
                    hubLinkManager.connection.debug = false
                    hubLinkManager.connection.serialTransport?.debug = false
                    hubLinkManager.connection.sourceType = DataSourceType.SerialPort

                    hubLinkManager.setContext(applicationContext)

                    antSessionFitzoneInteractor.initSetup(
                            setupKey,
                            { },
                            ConnectionStateHandler(this@AntSessionService)
                    )
                }
            }
            commandStop -> {
                stopSessionAndService()
            }
            commandFinishedClubShare -> {
                stopSessionAndService(true)
            }
            commandOnActivitySelected -> {
                antSessionFitzoneInteractor.onActivitySelected(selectedActivityDefinitionId)
            }
            commandOnUsbReplugged -> {
                hubLinkManager.setContext(applicationContext)
            }
            commandActivateRecording -> {
                antSessionFitzoneInteractor.onRecordingStarted({ time ->
                    durationText.value = time
                })
            }
            commandAddFakeGuestUser -> {
                scope.launch {
                    with(antSessionFitzoneInteractor) {
                        // Fake guests get negative ids from the participant count; for example,
                        // two connected participants give "-3". The participant created by
                        // openConnection is then looked up, and the !! throws inside the coroutine
                        // if none was registered.
                        val deviceId = (-(countConnectedParticipants() + 1)).toString()
                        openConnection(deviceId)

                        findParticipant(deviceId)!!
                            .let {
                                pendingItems.add(it)
                                log("onFakeGuestAdded: $deviceId")
                            }
                    }
                }

            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so a
        // session must be started again by command.
        return START_NOT_STICKY
    }

    private fun stopSessionAndService(finalizeSession: Boolean = false) {
        // Launches on a fresh main-thread scope rather than scope, so cancelling job does not
        // cancel the stop; only the finish command passes true to finalize the interactor.
        CoroutineScope(Dispatchers.Main).launch {
            stopSessionAndService(
                    stopFitzoneInteractor = finalizeSession,
                    service = this@AntSessionService
            )
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        log("onTaskRemoved")
        super.onTaskRemoved(rootIntent)
        // runBlocking returns as soon as stopSessionAndService has launched its coroutine, because
        // that function does not suspend.
        runBlocking { stopSessionAndService() }
    }

    /**
     * Binding is refused; clients use sendCommand and the companion flows instead.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}

/*
 * Drives a coach-side session that runs in AntSessionService, shared through that service's static
 * sessionState, setupKey, selectedActivityDefinitionId and durationText. The expected order is
 * startAwaitingUsers, which starts observing state and sends the start command, then
 * updateSelectedActivity, onStartSessionClicked and finally onSaveSessionClicked or cleanUp. Each
 * step writes shared fields first, then sends a string command through sendCommand, then updates
 * the View. State changes coming back from the service are turned into View calls by the observer
 * job, and stopSession lets only one stop or save command out per presenter.
 */
package velrato.android.virtuagym.presentation.screen.ant.presenter

import android.content.Context
import android.hardware.usb.UsbManager
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoachAntSessionPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var applicationContext: Context

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    /**
     * Must be assigned before any method that touches the view, otherwise lateinit access throws.
     */
    lateinit var view: View

    /**
     * Set once by stopSession and never reset here, so after the first stop or save this presenter
     * sends no further stop command.
     */
    private var hasStopped: Boolean = false

    /**
     * Holds the collector from startAwaitingUsers so it can be cancelled on a repeat call or by
     * cleanUp.
     */
    private var stateObserverJob: Job? = null

    companion object {

        const val DEFAULT_ID = 0
    }

    fun onSelectActivityClicked() {
        view.showConnectHubInfo()
    }

    /**
     * Stops following the session state; with stop the service is told to stop as well.
     */
    fun cleanUp(stop: Boolean) {
        // With stop true, the stop command goes out only if no stop or save already happened.
        stateObserverJob?.cancel()
        if (stop) {
            stopSession(false)
        }
    }

    /**
     * After the finish animation: a saved session offers sharing with the club, a session that
     * stopped by a disconnect shows it stopped.
     */
    fun onFinishedAnimationShown(isStopped: Boolean) {
        // True only unregisters the disconnect receiver and keeps the screen open; false closes
        // it.
        if (isStopped) {
            view.unregisterHubDisconnectReceiver()
        } else {
            view.finishWithSlideOut()
        }
    }

    fun isUsbDeviceConnected(): Boolean {
        val usbManager = applicationContext.getSystemService(Context.USB_SERVICE) as UsbManager
        // An empty device list gives false; only productId is compared, so a device from any
        // vendor with that id counts.
        return usbManager.deviceList.values.firstOrNull {
            it.productId == 0x6001
        } != null
    }

    fun onStartSessionClicked() {
        // ACTIVE is written before the activate command is sent.
        AntSessionService.sessionState.value = AntSessionService.Companion.SessionState.ACTIVE
        // Every message from durationText is forwarded to the view; each call launches another
        // collector in scope.
        scope.launch(Dispatchers.IO) {
            AntSessionService.durationText.collect { message ->
                view.showSessionMessage(message)
            }
        }
        AntSessionService.sendCommand(applicationContext, "action_command_activate_recording")
        view.showRecordingStarted()
    }

    fun onSaveSessionClicked() {
        // SAVING, then stopSession(true), which sends the club-share-finished command rather than
        // the plain stop.
        AntSessionService.sessionState.value = AntSessionService.Companion.SessionState.SAVING
        view.showSavingState()
        stopSession(true)
    }

    private fun stopSession(clubShareFinished: Boolean) {
        // Example: save, then cleanUp(true): the first call sends finished_club_share, and the
        // second finds hasStopped true and does nothing.
        if (!hasStopped) {
            hasStopped = true
            if (clubShareFinished) {
                AntSessionService.sendCommand(applicationContext, "action_command_finished_club_share")
            } else {
                AntSessionService.sendCommand(applicationContext, "action_command_stop")
            }
            view.unregisterHubDisconnectReceiver()
            view.clearKeepScreenOn()
        }
    }

    fun startAwaitingUsers() {
        AntSessionService.sessionState.value = AntSessionService.Companion.SessionState.AWAITING_USERS_NO_USERS
        view.showAwaitingUsers()
        // Cancelling first keeps a single collector even if this is called twice.
        stateObserverJob?.cancel()
        stateObserverJob = scope.launch {
            AntSessionService.sessionState.collect { state ->
                when (state) {
                    AntSessionService.Companion.SessionState.AWAITING_USERS_SOME_USERS -> {
                        // Waits one second before refreshing, and this value's handling is
                        // suspended during the wait.
                        delay(1000)
                        view.updateSessionState()
                    }
                    AntSessionService.Companion.SessionState.AWAITING_DISCONNECTED -> {
                        stopSession(false)
                        view.showDisconnected()
                    }
                    AntSessionService.Companion.SessionState.ACTIVE_DISCONNECTED -> {
                        // Saves, which writes SAVING, then overwrites it with
                        // FINISHED_DISCONNECTED; both writes reach this collector again and fall
                        // into the empty else branch.
                        onSaveSessionClicked()
                        AntSessionService.sessionState.value = AntSessionService.Companion.SessionState.FINISHED_DISCONNECTED
                        view.showDisconnected()
                    }
                    else -> {
                    }
                }
            }
        }
        val context = applicationContext
        // The zone id is stored before the start command is sent, so it is already in place when
        // the command goes out.
        AntSessionService.setupKey = view.zoneId
        AntSessionService.sendCommand(context, "action_command_start_club_share")
    }

    fun updateSelectedActivity(activityId: Long) {
        scope.launch {
            // The repository throws for an id with no local definition.
            val activityDefinition = try {
                activityDefinitionRepository.findByRemoteIdAsync(activityId)
            } catch (e: NoSuchElementException) {
                null
            }
            // An unknown id ends here with no command and no view change.
            if (activityDefinition != null) {
                val context = applicationContext
                // The id is stored before the selection command is sent.
                AntSessionService.selectedActivityDefinitionId = activityId
                AntSessionService.sendCommand(context, "action_command_on_activity_selected")
                view.showSelectedActivity(activityDefinition)
            }
        }
    }

    /**
     * Screen callbacks driven by the presenter; zoneId is read by startAwaitingUsers as the setup
     * key.
     */
    interface View {

        fun showDebugLog(log: String)


        fun showHubConnected()

        fun showNetworkErrorDialog()

        fun showConnectHubInfo()

        fun showSessionMessage(message: String)

        fun showSelectedActivity(activityDefinition: ActivityDefinition)

        fun showHubDisconnectedNotice()

        fun registerHubDisconnectReceiver()

        fun showRecordingStarted()

        fun showSavingState()

        fun clearKeepScreenOn()

        fun showZonePicker()

        fun showAwaitingUsers()

        fun hideHubDisconnectedNotice()

        fun updateSessionState()

        fun finishWithSlideOut()

        fun showDisconnected()

        fun unregisterHubDisconnectReceiver()

        var zoneId: String

        fun showSessionSaved()

        fun showDiscardConfirmation()
    }
}

/*
 * Runs a heart-rate training session in which devices are matched to club members and announced
 * over the Fitzone socket. initSetup loads the club's member devices into the shared state,
 * trimming device ids and dropping duplicates, then connects the socket. openConnection turns each
 * seen device into a participant with an open-connection message. updateStatusLostParticipants can
 * be called repeatedly to downgrade participants whose heart rate has gone quiet, and
 * onRecordingStarted drives an elapsed-time timer. stop sends a finished status to every
 * connection, disconnects and leaves an empty state.
 */
package velrato.android.features.devices.domain.ant.session

import android.os.CountDownTimer
import velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel.ClubMemberDeviceJsonModel
import velrato.android.coaching.domain.api.clubmemberdevice.requester.ClubMemberDeviceRequester
import velrato.android.coaching.domain.model.clubmemberdevice.ClubMemberDevice
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.extensions.forEachParallel
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.api.fitzone.socket.FitzoneSocketInteractor
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateStatus
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.StatusMessage
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Dependencies arrive by property injection, so the lateinit members must be set before any method
 * here is called.
 */
class AntSessionFitzoneInteractor @Inject constructor() {

    companion object {
        const val defaultValue = 0
    }

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var fitzoneSocketInteractor: FitzoneSocketInteractor
    @Inject lateinit var clubMemberDeviceRequester: ClubMemberDeviceRequester
    @Inject lateinit var antSessionSaveInteractor: AntSessionSaveInteractor
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var durationFormatter: DurationFormatter
    @Inject lateinit var openConnectionMessageFactory: AntSessionConnectionMessageFactory

    /**
     * Kept so that a new recording or stop can cancel the timer that is already running.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Receives every log line; initSetup sets it and stop does not clear it.
     */
    var messageListener: ((String) -> Unit)? = null

    /**
     * Session data read and changed by every method; stop replaces it with a fresh instance rather
     * than clearing it.
     */
    var state = AntSessionState()
    val pendingItems = ArrayList<Any>()

    /**
     * Keeps one entry per device_id. In a group sharing an id, the first entry with a user_id
     * survives, or the first entry when none has one, and every other entry is removed. Example:
     * A(user null), A(user 7), B gives A(user 7), B.
     */
    fun removeDuplicateDevices(list: ArrayList<ClubMemberDeviceJsonModel>): ArrayList<ClubMemberDeviceJsonModel> {
        val removedDuplicateClubMemberDevices = ArrayList<ClubMemberDeviceJsonModel>()
        // Groups of one entry are skipped, so ids that appear once always stay.
        for (device in list.groupBy { it.device_id }.filter { it.value.size > 1 }) {
            val duplicateClubMemberDevices = device.value
            val nonNullDevice = duplicateClubMemberDevices.firstOrNull { it.user_id != null }
            val nonNullDeviceModel = nonNullDevice ?: duplicateClubMemberDevices.first()
            for (nullDevices in duplicateClubMemberDevices) {
                if (nullDevices == nonNullDeviceModel) {
                    // this one is not duplicate, move on
                    continue
                }
                removedDuplicateClubMemberDevices.add(nullDevices)
            }
        }
        // Works on a copy, so the caller's list keeps its entries.
        val newList = ArrayList(list)
        newList.removeAll(removedDuplicateClubMemberDevices)
        return newList
    }

    /**
     * Removes the leading zeros from the device ids,
     * e.g 0244095 becomes 244095
     */
    fun stripLeadingZeros(list: List<ClubMemberDeviceJsonModel>): ArrayList<ClubMemberDeviceJsonModel> {
        // The models are changed in place, so the returned list holds the same objects as the
        // input with their ids already trimmed.
        return ArrayList(list.map { it ->
            val newDeviceId = it.device_id.trimStart { c -> c == '0' }
            it.device_id = newDeviceId // strip 0

            return@map it
        })
    }

    /**
     * openConnection fills participants and updateStatusLostParticipants changes their status.
     * timestampRecordingStarted stays null until recording starts, and that switches the
     * disconnect timeouts.
     */
    data class AntSessionState(
        var zoneId: String = "",
        var allClubMemberDevices: List<ClubMemberDevice> = emptyList(),
        var selectedActivityDefinitionId: Long = 286L,
        val websocketSessionState: HeartRateSessionState.WebsocketConnectionState = HeartRateSessionState.WebsocketConnectionState.INITIAL,
        val participants: MutableList<AntSessionDeviceParticipant> = mutableListOf(),
        var timestampRecordingStarted: Timestamp? = null,
    )

    /**
     * The logger gets an ANT prefix, but the listener gets the bare text.
     */
    fun log(content: String) {
        Logger.log("ANT - $content")
        messageListener?.invoke(content)
    }

    fun findParticipant(deviceId: String): AntSessionDeviceParticipant? =
        state.participants.find { deviceId == it.deviceId }

    /**
     * Counts only participants flagged isUnlinked; openConnection uses this count to number guest
     * user ids.
     */
    fun countConnectedParticipants(): Int =
        state.participants.count { it.isUnlinked }

    suspend fun initSetup(
        zoneId: String,
        messageListener: (message: String) -> Unit,
        onConnected: (connected: HeartRateSessionState.WebsocketConnectionState) -> Unit
    ) {
        this.state.zoneId = zoneId
        this.messageListener = messageListener

        // Devices are loaded before the socket connects, so openConnection can match devices to
        // members. If loading fails, the list keeps its earlier value.
        retrieveAllClients()

        fitzoneSocketInteractor.connect(onConnected)

        log("onSetupIntialized")
    }

    fun openConnection(deviceId: String) {
        val clubMemberDevice = state.allClubMemberDevices.find { it.deviceId == deviceId }
        val zoneId = state.zoneId
        // Example: with two unlinked participants, counter is 3 and the guest gets user id -3.
        val counter = countConnectedParticipants() + 1

        // There are three cases. An unknown device becomes a guest with the default picture, named
        // after the device id. A known device without a user becomes a guest named after the
        // device. A linked device uses the member's own id, picture and name.
        val info = if (clubMemberDevice == null) {
            val nextUserId = -counter
            openConnectionMessageFactory.createOpenConnectionMessage(
                nextUserId,
                "/images/profile_pic.png",
                openConnectionMessageFactory.resourceRetriever.getString(R.string.fitzone_guest_name, deviceId)
            )
        } else {
            with(clubMemberDevice) {
                if (userId == null) {
                    val nextUserId = -counter
                    openConnectionMessageFactory.createOpenConnectionMessage(
                        nextUserId,
                        picture,
                        openConnectionMessageFactory.resourceRetriever.getString(R.string.fitzone_guest_name, name.orEmpty())
                    )
                } else {
                    openConnectionMessageFactory.createOpenConnectionMessage(
                        userId.toInt(),
                        picture,
                        name.orEmpty()
                    )
                }
            }
        }
        // The zone is set after the message is built, taken from the state that initSetup filled.
        info.zone_id = zoneId

        val participant = AntSessionDeviceParticipant(
            deviceId = deviceId,
            clubMemberDevice = clubMemberDevice,
            openConnectionMessage = info
        )

        // The participant is tracked only when the socket accepts the connection; the log line
        // runs either way.
        val connected = fitzoneSocketInteractor.openConnection(connection = info)
        if (connected) {
            state.participants.add(participant)
        }

        log("onConnectionOpened: connected : $connected | info : $info")
    }

    suspend fun retrieveAllClients() {
        try {
            // Zeros are stripped before de-duplicating, so ids such as 0244095 and 244095 fall
            // into the same group.
            val clubMemberDeviceJsonModels = clubMemberDeviceRequester.getAllByPagination(clubMemberId = userDetails.currentClubId)
            val filteredNames = stripLeadingZeros(clubMemberDeviceJsonModels)
            val filteredClubMemberDevices = removeDuplicateDevices(filteredNames)

            val clubMemberDevices = filteredClubMemberDevices.map { ClubMemberDevice(jsonModel = it) }

            state.allClubMemberDevices = clubMemberDevices
        } catch (throwable: Throwable) {
            // Any failure is recorded and swallowed, so setup goes on with the earlier device
            // list.
            Logger.recordException(throwable)
        }
    }

    suspend fun saveSession() {
        val antSession = antSessionSaveInteractor
        val state = state

        // The whole live state, including participants and the recording start, is handed to the
        // save interactor.
        antSession.save(state)

        log("onSessionSaved")
    }

    fun onActivitySelected(activityDefinitionId: Long) {
        state.selectedActivityDefinitionId = activityDefinitionId
        log("onActivitySelected")
    }

    // Stamps the recording start and counts up from it, passing the formatted elapsed time on.
    fun onRecordingStarted(onDurationFormatted: (String) -> Unit) {
        val started = Timestamp.now()
        state.timestampRecordingStarted = started
        // Cancelling first means only one timer updates the duration after a restart.
        countDownTimer?.cancel()
        countDownTimer = AntSessionDurationTimer(started.toMillis(), this, onDurationFormatted)
        countDownTimer?.start()
        log("onRecordingStarted")
    }

    fun sendStatus(participant: AntSessionDeviceParticipant, statusHeartRate: HeartRateStatus) {
        val openConnectionMessage = participant.openConnectionMessage

        // The user and club come from the participant's open-connection message; the zone comes
        // from the current state.
        val statusMessage = StatusMessage(
            status = statusHeartRate.value,
            user_id = openConnectionMessage.user_id,
            club_id = openConnectionMessage.club_id,
            zone_id = state.zoneId,
        )

        fitzoneSocketInteractor.sendStatus(statusMessage)
    }

    /**
     * Runs on the Default dispatcher. The finished status goes out before the disconnect, since it
     * travels over the socket.
     */
    suspend fun stop() = withContext(Dispatchers.Default) {
        countDownTimer?.cancel()

        log("Statusses sending started")
        fitzoneSocketInteractor.sendStatusToAllConnections(HeartRateStatus.TRAINING_FINISHED)
        log("Statusses send")

        log("Socket start closing")
        fitzoneSocketInteractor.disconnect()
        log("Socket closed")

        // Clears the zone, devices, participants and recording start; messageListener is kept.
        state = AntSessionState()

        log("onStopped")
    }

    fun updateStatusLostParticipants() {
        val deviceStatusDisconnectedRemovedParticipants = mutableListOf<AntSessionDeviceParticipant>()
        state.participants.forEachParallel {
            // Participants with no heart-rate timestamp are skipped.
            val lastHeartRateTimestamp = it.lastHeartRateTimestamp?.toLong() ?: return@forEachParallel
            val timeSinceLastHeartRate = System.currentTimeMillis() - lastHeartRateTimestamp

            // A participant heard from within the last 5 seconds is left alone.
            val divceStatusIsHeartRateNotRecentEnough = timeSinceLastHeartRate >= 5*1000 // 5 seconds

            if (!divceStatusIsHeartRateNotRecentEnough) return@forEachParallel // Skip this participant

            val deviceStatusIsActive = it.deviceStatus == AntSessionDeviceParticipant.Status.ACTIVE
            val deviceStatusIsDisconnected = it.deviceStatus == AntSessionDeviceParticipant.Status.DISCONNECTED
            val isRecordingStarted = state.timestampRecordingStarted != null
            // A disconnected participant is removed after 60 seconds of silence while recording,
            // or after 15 seconds before recording. Example: 20 seconds of silence removes it
            // before recording but not during it.
            val disconnectEnoughTimeElapsed = timeSinceLastHeartRate >= 1*60*1000 && isRecordingStarted
            val disconnectRemovedEnoughTimeElapsed = timeSinceLastHeartRate >= 15*1000 && !isRecordingStarted

            val openConnectionMessage = it.openConnectionMessage

            // An active participant is only marked disconnected on this pass, so removal needs at
            // least one later call.
            if (deviceStatusIsActive) {
                it.deviceStatus = AntSessionDeviceParticipant.Status.DISCONNECTED
                sendStatus(it, HeartRateStatus.BLUETOOTH_DISCONNECTED)
                log("sendStatusUserDisconnected : userid: ${openConnectionMessage.user_id}")
            } else if (deviceStatusIsDisconnected && (disconnectEnoughTimeElapsed || disconnectRemovedEnoughTimeElapsed)) {
                it.deviceStatus = AntSessionDeviceParticipant.Status.DISCONNECTED_REMOVED
                deviceStatusDisconnectedRemovedParticipants.add(it)
                sendStatus(it, HeartRateStatus.TRAINING_FINISHED)
                log("sendStatusUserDisconnectedRemove : userid: ${openConnectionMessage.user_id}")
            }
        }

        // Removed participants stay in state.participants as DISCONNECTED_REMOVED; only their open
        // connections are dropped from the socket interactor.
        val openConnectionsToRemove = deviceStatusDisconnectedRemovedParticipants.map { it.openConnectionMessage }
        // The socket interactor's own collection is locked while entries are removed from it.
        synchronized(fitzoneSocketInteractor.openConnections) {
            fitzoneSocketInteractor.openConnections.removeAll(elements = openConnectionsToRemove)
        }
    }
}

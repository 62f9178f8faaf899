/*
 * Closes a finished workout playlist. It first reads the heart-rate and GPS recordings from the
 * two session services. It then either saves them as a new training session or updates the session
 * the view was opened with. After that it stops heart-rate tracking, GPS tracking and, if still
 * active, the websocket share. The view is told to finish with the resulting guid last.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.gps_tracking.service.GpsTrackingSessionService

import kotlinx.coroutines.CoroutineScope

/**
 * Runs when the workout playlist of [ActivityPlayerPresenter] has finished: stores or updates the
 * training session, stops the session services and passes the session guid to the view.
 */
internal class ActivityPlayerPlaylistFinishedHandler(
    private val presenter: ActivityPlayerPresenter,
    private val activities: List<Activity>,
    private val activityInfos: List<ActivityInfo>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The three recordings are read before the services are stopped below, because stopping them
     * may reset their state.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Collect the recorded heart rates, GPS points and recording start time
        val recordedHeartRate =
            BluetoothDeviceHeartRateSessionService.sessionState.value.recordedHeartRate
        // GPS points come from a separate service's state, read at the same moment as the
        // heart-rate values.
        val gpsPoints = GpsTrackingSessionService.sessionState.value.recordedLocations
        val startTime =
            BluetoothDeviceHeartRateSessionService.sessionState.value.timestampRecordingStarted

        // The guid in the view's flow config decides between creating a new session and updating
        // an existing one.
        val sessionId = presenter.view.flowConfig.trainingSessionGuid
        // Declared without a value; each branch below assigns it exactly once, as a val requires.
        val guid: String
        // A null or empty session id means no session exists yet, so a new one is saved and its
        // guid is used.
        if (sessionId.isNullOrEmpty()) {
            // The active user id is converted with toInt() because the save call takes an Int user
            // id.
            val localUserId = presenter.userDetails
                .activeUserId.toInt()
            val heartRateInteractor = presenter.heartRateSessionInteractor
            val gpsInteractor = presenter.gpsSessionInteractor

            // store the workout as TrainingSession
            val trainingSession = TrainingSessionInteractor.saveAsTrainingSession(
                localUserId,
                activities,
                startTime,
                recordedHeartRate,
                heartRateInteractor,
                gpsInteractor,
                gpsPoints,
            )

            // The !! makes a null save result throw a NullPointerException, so in that case the
            // services are not stopped and the view is not finished.
            guid = trainingSession!!.guid
        } else {
            // the session already exists, so that entity is updated instead
            TrainingSessionInteractor.updateByGuid(
                sessionId,
                WorkoutPlaylistSessionUpdate(recordedHeartRate, gpsPoints),
            )
            guid = sessionId
        }

        // Stop the heart rate session
        BluetoothDeviceHeartRateSessionService.stop(presenter.activity)

        // Stop GPS tracking
        GpsTrackingSessionService.stopTracking(presenter.activity)

        // If the websocket session is still active, close it as well
        if (BluetoothDeviceHeartRateSessionService.sessionState.value.websocketSessionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE) {
            // The websocket session is only stopped while its state is ACTIVE.
            BluetoothDeviceHeartRateSessionService.stopClubShare(presenter.activity)
        }

        // The guid passed here is either the new session's guid or the existing session id.
        presenter.view.finishWithTrainingSession(guid, activityInfos)
    }
}

/*
 * Runs as a coroutine block when a scheduled class is finished. It reads the heart rate and GPS
 * recordings from the two session services and logs an analytics event. It then marks the event's
 * activity done in the database, reads that activity back, and builds a training session from it
 * and the recordings. Everything it needs is read from the presenter, and the result is written
 * back to presenter.trainingSession before the view opens the summary.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.activity_core.domain.db.activity.operation.MarkActivitiesDoneByEventId
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import kotlinx.coroutines.CoroutineScope

/**
 * Marks the [Activity] as done, create a [TrainingSession] and show it.
 *
 */
class ScheduleEventActivityCompleter (
    private val presenter: ScheduleEventDetailPresenter
) : suspend (CoroutineScope) -> Unit {
    /**
     * Marks the scheduled event's activity done, builds a training session from any recorded heart
     * rate and GPS data, and shows its summary.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Sensor state is read before any suspending call, so the session uses the samples present
        // when the user finished.
        val heartRateSessionState = BluetoothDeviceHeartRateSessionService.sessionState.value
        val heartRateSamples = heartRateSessionState.recordedHeartRate
        val gpsLocations = GpsTrackingSessionService.sessionState.value.recordedLocations
        // startTimestamp is the moment heart rate recording began, and it is passed on as the
        // session start.
        val startTimestamp = BluetoothDeviceHeartRateSessionService.sessionState.value.timestampRecordingStarted

        // The completion event is logged only when a heart rate recording is running.
        if (presenter.heartRateSessionState.isRecording) {
            val params = AnalyticsParameterBuilder()
            params.putParameter(
                AnalyticsParameterEvent.CONTENT_TYPE,
                "class"
            )
            presenter.analyticsInteractor.trackActionWithParameters(
                AnalyticsEvent.ACTION_HEART_RATE_COMPLETED,
                params
            )
        }

        // Fails when the activity data mapper has not been injected.
        presenter.activityDataMapper
        // Throws if scheduleEvent is null; the done flag is written before the activity is read
        // back, so the read sees it.
        val markActivitiesDoneByEventId = MarkActivitiesDoneByEventId(listOf(presenter.scheduleEvent!!.eventId))
        markActivitiesDoneByEventId.executeSuspend()

        // With no stored activity for this event the method returns early, leaving no session and
        // showing no summary.
        val activityToMarkAsDone = presenter.activityRepository.findByEventId(presenter.userDetails.getUserId().toInt(), presenter.scheduleEvent!!.eventId) as velrato.android.activity_core.domain.model.activity.Activity?
            ?: return
        // The session is built from a one-element list holding only this event's activity,
        // together with the recordings and the presenter's heart rate and GPS cardio interactors.
        val trainingSession = TrainingSessionInteractor.createTrainingSession(
            presenter.userDetails.getUserId(),
            arrayListOf(activityToMarkAsDone),
            startTimestamp,
            heartRateSamples,
            presenter.heartRateCardioSessionInteractor,
            presenter.gpsCardioSessionInteractor,
            gpsLocations
        )
        // The session is kept on the presenter so later steps can reach it; the summary reads it
        // from there.
        presenter.trainingSession = trainingSession

        // wasGymSessionEvent is passed as false, and the view negates it, so the training screen
        // is opened with true for that argument. The title comes from the event's activityTitle.
        presenter.view.showTrainingSessionSummary(
            presenter.trainingSession!!,
            false,
            presenter.scheduleEvent!!.activityTitle
        )
    }
}

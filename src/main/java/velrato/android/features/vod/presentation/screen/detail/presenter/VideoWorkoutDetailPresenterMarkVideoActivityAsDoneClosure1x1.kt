package velrato.android.features.vod.presentation.screen.detail.presenter

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import kotlinx.coroutines.CoroutineScope

internal class VideoWorkoutDetailPresenterMarkVideoActivityAsDoneClosure1x1(
    private val activity: Activity,
    private val presenter: VideoWorkoutDetailPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Heart-rate samples, GPS points and start time are read before recording stops, because
        // stopping later clears the session state.
        val heartRateSessionState = BluetoothDeviceHeartRateSessionService.heartRateSessionState

        val heartRateList = heartRateSessionState.value.recordedHeartRate
        val gpsList = GpsTrackingSessionService.sessionState.value.gpsTrackPoints
        val timestampRecordingStarted = heartRateSessionState.value.timestampRecordingStarted

        activity.markDone()
        // The done flag is persisted before the training session is built from the same activity.
        presenter.activityDataMapper.updateActivityAsync(activity, null)

        // The returned session is required further down; a null result fails when the training
        // screen opens.
        val addedSession = TrainingSessionInteractor.addActivitiesToTrainingSession(
            presenter.durationProvider.duration,
            arrayListOf(activity),
            timestampRecordingStarted,
            heartRateList,
            presenter.heartRateCardioSessionInteractor,
            presenter.gpsCardioSessionInteractor,
            gpsList,
        )

        presenter.startTrainingSessionComplete()
        presenter.stopRecording(true)

        // Analytics is only sent when tracking is enabled.
        if (presenter.analyticsTracker.isEnabled) {
            presenter.analytics.track(AnalyticsEvent.ACTION_HEART_RATE_COMPLETED, AnalyticsParameterBuilder().apply {
                putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "video_workout")
            })
        }

        presenter.refreshState()
        // Flags are set before the completed state is shown so the view reads a finished,
        // non-transitioning session.
        presenter.isSessionActive = true
        presenter.isTransitioning = false
        presenter.view.showCompleted()
        presenter.clearSessionState()

        presenter.videoWorkoutDetailItem?.let {
            presenter.view.showTitle(presenter.getTitle(it))
        }

        presenter.updateStateAfterSession(showMinimized = false)
        presenter.resetState()
        presenter.refreshViewState()

        // An empty cover url is passed when no detail item is loaded.
        presenter.trainingNavigator.openTrainingScreen(
            trainingSessionGuid = addedSession!!.guid,
            courseCoverUrl = presenter.videoWorkoutDetailItem?.thumbUrl ?: "",
            autoPausedAtEndOfCourse = false,
            autoStartSession = true,
            analyticsScreen = AnalyticsScreen.VIDEO_WORKOUT_DETAIL,
        )
    }
}

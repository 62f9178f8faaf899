/*
 * Completes a video workout from its detail screen. It captures the recorded heart-rate and GPS
 * data, marks and saves the activity, and stores a training session built from it. It then stops
 * tracking, resets the presenter and view to the finished state, and opens the training screen for
 * the new session. Everything runs through the presenter's interactors and view, so it must be
 * invoked with a fully set up presenter.
 */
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

internal class VideoActivityDoneMarker(
    private val activity: Activity,
    private val presenter: VideoWorkoutDetailPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Heart-rate samples, GPS points and start time are read before recording stops, because
        // stopping later clears the session state.
        val heartRateSessionState = BluetoothDeviceHeartRateSessionService.sessionState

        // The heart-rate and GPS states come from the tracking services' shared state holders, not
        // from the presenter.
        val heartRateList = heartRateSessionState.value.recordedHeartRate
        val gpsList = GpsTrackingSessionService.sessionState.value.recordedLocations
        val timestampRecordingStarted = heartRateSessionState.value.timestampRecordingStarted

        // markDone changes the in-memory activity, which the next line then saves.
        activity.markDone()
        // The done flag is persisted before the training session is built from the same activity.
        presenter.activityDataMapper.updateActivityAsync(activity, null)

        // The returned session is required further down; a null result fails when the training
        // screen opens.
        val addedSession = TrainingSessionInteractor.saveAsTrainingSession(
            presenter.userDetails.activeUserId.toInt(),
            arrayListOf(activity),
            timestampRecordingStarted,
            heartRateList,
            presenter.heartRateCardioSessionInteractor,
            presenter.gpsCardioSessionInteractor,
            gpsList,
        )

        // Tracking stops only after the session has been saved with the captured samples.
        presenter.stopAllTracking()
        presenter.toggleHeartRateSession(true)

        // Analytics is only sent when tracking is enabled.
        if (presenter.bluetoothDeviceHeartRateInteractor.isConnected) {
            presenter.analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_HEART_RATE_COMPLETED, AnalyticsParameterBuilder().apply {
                putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "video_workout")
            })
        }

        // The heart-rate state is refreshed after tracking has stopped.
        presenter.updateHeartRateState()
        // Flags are set before the completed state is shown so the view reads a finished,
        // non-transitioning session.
        presenter.isActivityPending = false
        presenter.wasPlannedDirectly = false
        presenter.view.showFinishedState()
        presenter.updateActionButton()

        // Without a loaded videoWorkoutItem, the title is left as it is.
        presenter.videoWorkoutItem?.let {
            presenter.view.setTitle(it.title)
        }

        // Called with false; the view is then reset and its toolbar refreshed, all before the
        // training screen opens.
        presenter.updateActionVisibility(false)
        presenter.view.resetUi()
        presenter.view.updateToolbar()

        // An empty cover url is passed when no detail item is loaded.
        presenter.trainingNavigator.openTrainingScreen(
            addedSession!!.guid,
            presenter.videoWorkoutItem?.thumbUrl ?: "",
            false,
            true,
            AnalyticsScreen.VIDEO_WORKOUT_DETAIL,
        )
    }
}

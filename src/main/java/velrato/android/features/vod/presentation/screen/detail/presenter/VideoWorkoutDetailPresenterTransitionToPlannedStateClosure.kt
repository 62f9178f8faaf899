package velrato.android.features.vod.presentation.screen.detail.presenter

import velrato.android.logging.Logger
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that plans the video workout as an activity and switches the screen to that
 * planned activity.
 */
internal class VideoWorkoutDetailPresenterTransitionToPlannedStateClosure(
    private val presenter: VideoWorkoutDetailPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = presenter.planVideoWorkoutAsActivity()
        // An empty result leaves all presenter state unchanged.
        if (activity.isEmpty()) {
            Logger.log("Unable to add video workout")
            return
        }

        presenter.isSessionActive = true
        // The local id must be set before loading activity info, which reads it from the config.
        presenter.view.config.localId = activity[0].localId
        presenter.loadActivityInfo()
        presenter.clearSessionState()
        presenter.updateStateAfterSession(showMinimized = true)
        presenter.resetState()
        presenter.refreshViewState()
        presenter.finishPlanning()
    }
}

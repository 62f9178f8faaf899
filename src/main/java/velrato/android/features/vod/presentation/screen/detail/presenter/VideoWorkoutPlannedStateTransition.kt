/*
 * Suspend block that moves the detail presenter from an unplanned video workout to a planned one
 * and then starts playback.
 */
package velrato.android.features.vod.presentation.screen.detail.presenter

import velrato.android.logging.Logger
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that plans the video workout as an activity and switches the screen to that
 * planned activity.
 */
internal class VideoWorkoutPlannedStateTransition(
    private val presenter: VideoWorkoutDetailPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = presenter.planVideoWorkoutAsActivity()
        // An empty result leaves all presenter state unchanged.
        if (activity.isEmpty()) {
            Logger.log("Unable to add video workout")
            return
        }

        // Only the first planned activity is used; the pending flag and its id are set before the
        // state is reloaded.
        presenter.isActivityPending = true
        // The local id must be set before loading activity info, which reads it from the config.
        presenter.view.config.activityId = activity[0].localId
        presenter.loadActivityInfo()
        presenter.updateHeartRateState()
        presenter.updateActionVisibility(false)
        presenter.updateActionButton()
        presenter.view.updateToolbar()
        // Playback starts last, after the screen reflects the planned activity.
        presenter.onPlayClicked()
    }
}

/*
 * Handles a tap on the done button during playback. If the controller reports the player as
 * running, it logs a skip event, marks the player stopped and stops the current activity player if
 * there is one. It then sets the view's set progress according to whether the current item is a
 * rest item.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import android.view.View
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityRestPlaylistItem

/**
 * Click handler for the done button. It acts only while the player is running, so a second tap
 * after stopping does nothing.
 */
internal class ActivityPlayerDoneClickAction(
    private val activity: ActivityPlayerActivity
) : Function1<View, Unit> {

    override fun invoke(v: View) {
        with(activity.presenter.playerPresenter) {
            if (activityPlayerController.isPlayerRunning) {
                analyticsInteractor.trackAction(AnalyticsEvent.ACTION_PLAYER_SKIP)

                // The flag is cleared before stop() is called, so code that runs during the stop
                // sees the player as already stopped.
                activityPlayerController.isPlayerRunning = false
                // The safe call skips stop() when no activity player exists, but the running flag
                // has already been cleared.
                activityPlayerController.activityPlayer?.stop()

                // A rest item resets its progress to 0, and any other item fills to 100. The
                // second argument is passed through unchanged.
                if (playlist.currentItem is ActivityRestPlaylistItem) {
                    view.showSetProgress(0f, 8)
                } else {
                    view.showSetProgress(100f, 7)
                }
            }
        }
    }
}

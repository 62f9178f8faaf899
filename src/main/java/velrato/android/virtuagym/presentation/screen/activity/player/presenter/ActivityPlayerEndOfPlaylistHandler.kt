/*
 * Finishes a playlist run for the controls presenter. It waits for the skip check on the current
 * item and may enable the play button. It then records a completion event and stops playback.
 * After a short pause it shows the activity list built from the presenter's activity infos.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.extensions.await
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Runs once the playlist has ended, so the controls are stopped before the activity list is shown
 * again.
 */
internal class ActivityPlayerEndOfPlaylistHandler(
    private val presenter: ActivityPlayerControlsPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        with(presenter) {
            // Suspends until the deferred skip result for the current item arrives, so nothing
            // below runs before it.
            val canSkip: Boolean = canSkipToItem(playlist.currentItem).await()

            if (canSkip) {
                view.setPlayButtonEnabled(canSkip)
            }

            analyticsInteractor.trackAction(AnalyticsEvent.ACTION_PLAYER_COMPLETE)
            stopPlayback()
            // Waits 200 ms after stopping playback before the view switches to the activity list.
            delay(200)
            view.showActivities(activityInfos)
        }
    }
}

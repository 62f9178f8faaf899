/*
 * Plays a time-based strength set, where remainingReps on currentPlaylistItem serves as the
 * seconds left. Every one-second tick lowers that count, voices it if new and publishes the item
 * on playerBus. Completion does nothing, and reset only stops the countdown.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.model

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.timer.Countdown
import velrato.android.common.data.timer.Interval
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class StrengthTimeSetActivityPlayer @Inject constructor() :
    ActivityPlayer {

    val countdown = Countdown(Interval.SECONDS, CountdownListener())

    lateinit var currentPlaylistItem: StrengthActivityPlaylistItem

    @Inject
    lateinit var audioPlayer: ActivityAudioPlayer

    @Inject
    lateinit var playerBus: ActivityPlayerBus

    inner class CountdownListener : Countdown.Listener {
        /**
         * The count is lowered per tick and clamped at 0, ignoring the tick's argument; e.g. 30
         * becomes 29, and 29 is announced once unless the definition has a YouTube video.
         */
        override fun onTick(secondsLeft: Int) {

            if (currentPlaylistItem.remainingReps > 0) {
                currentPlaylistItem.remainingReps--
            }

            if (!currentPlaylistItem.activityInfo.definition.hasYoutubeVideo()) {
                if (currentPlaylistItem.remainingReps > 0 && !audioPlayer.wasAnnounced(
                        currentPlaylistItem.remainingReps
                    )
                ) {
                    audioPlayer.announce(currentPlaylistItem.remainingReps.toLong())
                }
            }

            playerBus.strengthPlaylistItems.onNext(currentPlaylistItem)
        }

        override fun onComplete() {
            // Nothing to do when the countdown completes
        }
    }

    override fun stop() {
        countdown.remainingSeconds = 0
        countdown.cancel()
    }

    override fun reset() {
        stop()
    }
}

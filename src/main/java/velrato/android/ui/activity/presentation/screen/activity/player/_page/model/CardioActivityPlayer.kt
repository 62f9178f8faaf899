/*
 * Counts down a cardio item. The countdown's listener receives the milliseconds left, stores them
 * on currentPlaylistItem as remainingDuration, voices new second counts and republishes the item
 * on playerBus. currentPlaylistItem must be assigned before the countdown ticks, since the
 * listener reads it. No action is taken on completion, and reset only stops the countdown.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.model

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.timer.Countdown
import velrato.android.common.data.timer.Interval
import velrato.android.common.domain.conversion.Duration
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class CardioActivityPlayer @Inject constructor() : ActivityPlayer {

    val countdown = Countdown(Interval.SECONDS, CountdownListener())

    lateinit var currentPlaylistItem: CardioActivityPlaylistItem

    @Inject
    lateinit var audioPlayer: ActivityAudioPlayer

    @Inject
    lateinit var playerBus: ActivityPlayerBus

    override fun stop() {
        countdown.remainingSeconds = 0
        countdown.cancel()
    }

    override fun reset() {
        stop()
    }

    inner class CountdownListener : Countdown.Listener {
        /**
         * The argument is read as milliseconds and wrapped in a Duration, whose totalSeconds
         * drives the announcements.
         */
        override fun onTick(milliSecondsLeft: Int) {
            val durationLeft = Duration(
                milliSecondsLeft.toLong(),
                TimeUnit.MILLISECONDS
            )
            val secondsLeft = durationLeft.totalSeconds

            if (!currentPlaylistItem.activityInfo.definition.hasYoutubeVideo()) {
                // Each second count is voiced once, only above zero and only when the definition
                // has no YouTube video; unlike the rest player, a failed announcement plays no
                // tick.
                if (secondsLeft > 0 && !audioPlayer.wasAnnounced(secondsLeft)) {
                    audioPlayer.announce(secondsLeft.toLong())
                }
            }

            // The item is updated and published on every tick, whether or not anything was spoken.
            currentPlaylistItem.remainingDuration = durationLeft

            playerBus.cardioPlaylistItems.onNext(currentPlaylistItem)
        }

        override fun onComplete() {
            // Nothing to do when the countdown completes
        }
    }
}

/*
 * Plays a rep-based strength set as a chain of short countdowns, one per rep, counted in tenths of
 * a second. Each completion lowers currentPlaylistItem.remainingReps and publishes the item on
 * playerBus. While reps remain, it also voices or ticks the new count and restarts the countdown
 * with the activity's durationSeconds. When reps reach zero the countdown is not restarted, and
 * nothing here signals a finished set.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.model

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.timer.Countdown
import velrato.android.common.data.timer.Interval
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class StrengthRepSetActivityPlayer @Inject constructor() : ActivityPlayer {

    val countdown = Countdown(
        Interval.TENTH_OF_A_SECOND,
        CountdownListener()
    )

    lateinit var currentPlaylistItem: StrengthActivityPlaylistItem

    @Inject
    lateinit var audioPlayer: ActivityAudioPlayer

    @Inject
    lateinit var playerBus: ActivityPlayerBus

    inner class CountdownListener : Countdown.Listener {
        override fun onTick(secondsLeft: Int) {
            // no-op
        }

        /**
         * Each completion stands for one finished rep; the count never drops below 0.
         */
        override fun onComplete() {
            // Decrement remaining reps
            if (currentPlaylistItem.remainingReps > 0) {
                currentPlaylistItem.remainingReps--
            }

            playerBus.strengthPlaylistItems.onNext(currentPlaylistItem)

            // If there are still reps left, start the countdown for the next rep
            if (currentPlaylistItem.remainingReps > 0) {
                val remainingReps = currentPlaylistItem.remainingReps
                // Counts in ActivityAudioPlayer.announcedReps or divisible by 10 try a spoken
                // phrase first: the last-rep string for 1, or a random option with %d replaced;
                // e.g. 20 left speaks a phrase with 20. If the count is not such a milestone or
                // speak returns false, the count is announced, except for 1. A failed announcement
                // then plays a tick unless the definition has a YouTube video.
                if (!(remainingReps in ActivityAudioPlayer.announcedReps || remainingReps % 10 == 0) || remainingReps <= 0 || !audioPlayer.speak(
                        if (remainingReps == 1) {
                            audioPlayer.resources.getString(R.string.reps_to_go_last_rep)
                        } else {
                            audioPlayer.resources.getStringArray(R.array.reps_to_go_options).random()
                                .replace("%d", remainingReps.toString())
                        }
                    )
                ) {
                    val wasAnnounced = if (remainingReps == 1) {
                        false
                    } else {
                        audioPlayer.announce(remainingReps.toLong())
                    }
                    if (!wasAnnounced && !currentPlaylistItem.activityInfo.definition.hasYoutubeVideo()) {
                        audioPlayer.playTick()
                    }
                }
                // Each rep gets the same duration from activityInfo, and the next completion
                // repeats this step.
                countdown.remainingSeconds = currentPlaylistItem.activityInfo.durationSeconds
                countdown.start()
            }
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

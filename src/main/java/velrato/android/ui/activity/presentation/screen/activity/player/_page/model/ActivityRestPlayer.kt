/*
 * Runs the rest period between two playlist items. play stores the rest item, publishes it, starts
 * a one-second countdown and, once audio is ready, announces what comes next. On each tick the
 * listener lowers the item's remainingSeconds, speaks or ticks the count and republishes the item
 * on playerBus. On completion it notifies onActivityFinishedListener. play must run before any
 * tick, since the listener reads currentPlaylistItem; stop halts the countdown, and reset also
 * drops the finished listener.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.model

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.data.timer.Countdown
import velrato.android.common.data.timer.Interval
import velrato.android.common.domain.conversion.Duration
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.formatAnnouncement
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max

@StabilityInferred(parameters = 0)
class ActivityRestPlayer @Inject constructor() : ActivityPlayer {

    val countdown = Countdown(Interval.SECONDS, CountdownListener())

    lateinit var currentPlaylistItem: ActivityRestPlaylistItem

    @Inject
    lateinit var audioPlayer: ActivityAudioPlayer

    @Inject
    lateinit var playerBus: ActivityPlayerBus

    inner class CountdownListener : Countdown.Listener {
        override fun onTick(secondsLeft: Int) {
            // The item keeps its own count, lowered by one per tick and clamped at 0, instead of
            // using the countdown's argument.
            currentPlaylistItem.remainingSeconds = max(0, currentPlaylistItem.remainingSeconds - 1)

            val remainingSeconds = currentPlaylistItem.remainingSeconds
            if (!currentPlaylistItem.activityInfo.definition.hasYoutubeVideo()) {
                // Counts are only voiced when the definition has no YouTube video, and a count
                // already announced is skipped. From 5 down to 1 a tick sound replaces a failed
                // announcement; e.g. at 3 seconds with announce returning false, playTick runs.
                if (remainingSeconds > 0 && !audioPlayer.wasAnnounced(remainingSeconds)) {
                    val wasAnnounced = audioPlayer.announce(remainingSeconds.toLong())
                    if (!wasAnnounced && remainingSeconds in (1..5)) {
                        audioPlayer.playTick()
                    }
                }
            }

            // Published on every tick, even when nothing is spoken, so observers see each new
            // count.
            playerBus.restPlaylistItems.onNext(currentPlaylistItem)
        }

        override fun onComplete() {
            onActivityFinishedListener?.onActivityFinished()
        }
    }

    fun play(item: ActivityRestPlaylistItem) {
        currentPlaylistItem = item

        playerBus.restPlaylistItems.onNext(currentPlaylistItem)

        countdown.remainingSeconds = item.remainingSeconds * 1000
        countdown.start()
        audioPlayer.announceWhenReady {
            // The rest item carries next's activityInfo, so this is the name of the upcoming
            // activity, not the one just finished.
            val currentActivityName = item.activityInfo.definition.name
            when (val next = item.next) {
                is StrengthActivityPlaylistItem -> {
                    // A rep-based strength set is spoken as a phrase with the rest seconds, the
                    // name and a plural rep count, while a time-based set treats repCount as
                    // seconds. A cardio item uses its total duration, and any other next item gets
                    // no announcement.
                    if (next.activityInfo.activity!!.setType == SetType.REPS) {
                        audioPlayer.speak(
                            audioPlayer.resources.formatAnnouncement(
                                item.remainingSeconds.toString(),
                                currentActivityName,
                                audioPlayer.resources.getQuantityString(
                                    R.plurals.x_reps,
                                    next.repCount,
                                    next.repCount
                                )
                            )
                        )
                    } else {
                        audioPlayer.announceActivity(
                            item.remainingSeconds,
                            currentActivityName,
                            Duration(
                                next.repCount.toLong(),
                                TimeUnit.SECONDS
                            )
                        )
                    }
                }
                is CardioActivityPlaylistItem -> {
                    audioPlayer.announceActivity(
                        item.remainingSeconds,
                        currentActivityName,
                        next.totalDuration
                    )
                }
            }
        }
    }

    var onActivityFinishedListener: ActivityPlayer.OnActivityFinishedListener? = null

    override fun reset() {
        stop()
        // After reset, onComplete notifies nobody until a new listener is set.
        onActivityFinishedListener = null
    }

    override fun stop() {
        countdown.remainingSeconds = 0
        countdown.cancel()
    }
}

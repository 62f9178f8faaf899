/*
 * Holds the playlist given by updatePlaylist and the player of the item being played; until
 * updatePlaylist is called, play and advance do nothing. play stops the previous player, picks one
 * of the injected players by the current item's type, publishes the item on the player bus and
 * starts that player's countdown. advance moves the playlist's own index forward and plays again,
 * or ends the playlist. Each player instance is reused for every item of its kind, so it is
 * stopped before being set up again.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.model

import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayer
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayerBus
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlaylist
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityRestPlayer
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityRestPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.CardioActivityPlayer
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.CardioActivityPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.StrengthActivityPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.StrengthRepSetActivityPlayer
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.StrengthTimeSetActivityPlayer
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer
import javax.inject.Inject

/**
 * Plays the workout playlist: the item at the playlist's current index goes to the player of its
 * kind (rest, strength set in reps or in seconds, cardio); advance moves on to the next item.
 */
class ActivityPlayerController @Inject constructor() {

    @Inject lateinit var strengthRepSetPlayer: StrengthRepSetActivityPlayer
    @Inject lateinit var strengthTimeSetPlayer: StrengthTimeSetActivityPlayer
    @Inject lateinit var cardioPlayer: CardioActivityPlayer
    @Inject lateinit var restPlayer: ActivityRestPlayer
    @Inject lateinit var audioPlayer: ActivityAudioPlayer
    @Inject lateinit var playerBus: ActivityPlayerBus

    // Set by the controls presenter whenever it builds or updates the playlist.
    private var playlist: ActivityPlaylist? = null

    // The player of the item being played; null before the first play and after the last item.
    var activityPlayer: ActivityPlayer? = null

    var isPlayerRunning = false

    val isPlaying: Boolean
        get() = isPlayerRunning

    /**
     * Only swaps the reference: the running player goes on, and the next play reads the new
     * playlist's own currentIndex.
     */
    fun updatePlaylist(playlist: ActivityPlaylist) {
        this.playlist = playlist
    }

    fun play() {
        // With no playlist or no current item, returns and leaves any running player and the flags
        // as they were.
        val item = playlist?.currentItem ?: return
        activityPlayer?.stop()
        // An item of any other type yields null, so no player runs and isPlayerRunning becomes
        // false.
        activityPlayer = when (item) {
            is ActivityRestPlaylistItem -> restPlayer.also { it.play(item) }
            is CardioActivityPlaylistItem -> cardioPlayer.also {
                // The cardio countdown runs in milliseconds over what is left of the item.
                it.currentPlaylistItem = item
                // Published before the countdown starts, so bus subscribers get the item first.
                playerBus.cardioPlaylistItems.onNext(item)
                // Example: 90 seconds left gives 90000.
                it.countdown.remainingSeconds = item.remainingDuration.totalSeconds * 1000
                it.countdown.start()
            }
            is StrengthActivityPlaylistItem ->
                if (item.activityInfo.activity?.getSet(item.setIndex)?.type == SetType.SECONDS) {
                    strengthTimeSetPlayer.also {
                        // A timed set counts its remaining reps down as seconds.
                        it.currentPlaylistItem = item
                        playerBus.strengthPlaylistItems.onNext(item)
                        // Example: 30 remaining reps give 30000.
                        it.countdown.remainingSeconds = item.remainingReps * 1000
                        it.countdown.start()
                    }
                } else {
                    strengthRepSetPlayer.also {
                        // A rep set runs one countdown of the activity's rep duration per rep.
                        it.currentPlaylistItem = item
                        playerBus.strengthPlaylistItems.onNext(item)
                        it.countdown.remainingSeconds = item.activityInfo.durationSeconds
                        it.countdown.start()
                    }
                }
            else -> null
        }
        isPlayerRunning = activityPlayer != null
    }

    /**
     * Plays the next item; after the last one the player stops and the end of the playlist is
     * sent over the player bus.
     */
    fun advance() {
        // Without a playlist, the current player is not stopped.
        val list = playlist ?: return
        activityPlayer?.stop()
        // With 3 items, indexes 0 and 1 move on and index 2 ends the playlist; an empty list gives
        // 0 < -1, so it ends at once.
        if (list.currentIndex < list.items.size - 1) {
            list.currentIndex++
            play()
        } else {
            activityPlayer = null
            isPlayerRunning = false
            // Sent through the class-level observable rather than through the injected playerBus.
            ActivityPlayerBus.sEndOfPlaylistObservable.onNext(Unit)
        }
    }

    fun releaseAudioPlayer() {
        audioPlayer.tearDown()
    }
}

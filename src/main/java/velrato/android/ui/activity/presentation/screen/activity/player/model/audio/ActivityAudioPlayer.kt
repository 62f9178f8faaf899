/*
 * Drives the player's audio: text to speech for counts, countdowns and upcoming activities, and
 * asset sounds for ticks, with a generated beep when an asset cannot be opened. The speech engine
 * lives in the companion and is shared by all instances. The ready flag, the single pending
 * announcement and the announced counts belong to each instance. prepare or announceWhenReady must
 * run before speak can succeed, and tearDown shuts down the shared engine for every instance.
 */
package velrato.android.ui.activity.presentation.screen.activity.player.model.audio

import android.app.Activity
import android.content.res.AssetManager
import android.content.res.Resources
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator
import android.speech.tts.TextToSpeech
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Speaks the counts, rests and next activities of the activity player (text to speech) and plays
 * its tick and countdown sounds. One speech engine is shared by all players ([mSpeech]).
 */
class ActivityAudioPlayer @Inject constructor() {

    @Inject
    lateinit var audioPreferences: AudioPreferences

    @Inject
    lateinit var assetManager: AssetManager

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var durationFormatter: DurationFormatter

    val resources: Resources
        get() = resourceRetriever.resources

    /** The counts (seconds or reps) already spoken, so that a count is never spoken twice in a row. */
    private val announced = HashSet<Int>()

    /**
     * Stays false until the engine reports ready or prepare finds one already running; until then
     * speak refuses all text.
     */
    private var isReady = false
    /**
     * Only one announcement can wait, so a second call made before the engine is ready replaces
     * the first.
     */
    private var pendingAnnouncement: (() -> Unit)? = null
    var mediaPlayer: MediaPlayer? = null
    private var toneGenerator: ToneGenerator? = null

    /** Starts the speech engine when none is running; waiting announcements run once it is ready. */
    fun prepare() {
        // An existing engine is assumed ready at once, so the waiting announcement runs
        // immediately.
        if (mSpeech != null) {
            isReady = true
            pendingAnnouncement?.invoke()
            pendingAnnouncement = null
            return
        }
        // The callback marks this instance ready, then runs and clears any announcement queued in
        // the meantime.
        mSpeech = TextToSpeech(activity.applicationContext, TtsInitListener {
            isReady = true
            pendingAnnouncement?.invoke()
            pendingAnnouncement = null
        })
    }

    /** Runs the announcement now when speech is ready, else as soon as it is. */
    fun announceWhenReady(announcement: () -> Unit) {
        if (isReady && mSpeech != null) {
            announcement()
        } else {
            pendingAnnouncement = announcement
            prepare()
        }
    }

    fun wasAnnounced(count: Int): Boolean = count in announced

    /**
     * Speaks the number when it is one of the counts worth announcing ([announcedSeconds]).
     * @return whether it was spoken
     */
    fun announce(count: Long): Boolean {
        val value = count.toInt()
        // For example, 7 is not announced and returns false, while 10 is spoken and recorded.
        if (value !in announcedSeconds) {
            return false
        }
        val spoken = speak(value.toString())
        if (spoken) {
            announced.add(value)
        }
        return spoken
    }

    /** Announces the rest and the activity that comes after it, with its duration. */
    fun announceActivity(restSeconds: Int, activityName: String, duration: Duration) {
        val durationText = durationFormatter.formatDuration(duration, DurationFormatter.DurationFormat.NORMAL, TimeUnit.SECONDS)
        speak(resources.formatAnnouncement(restSeconds.toString(), activityName, durationText))
    }

    /**
     * Speaks the text, replacing what is being spoken.
     * @return false when the speech engine is not (yet) available
     */
    fun speak(text: String): Boolean {
        val speech = mSpeech ?: return false
        if (!isReady) {
            return false
        }
        // QUEUE_FLUSH cuts off current and queued speech, and the text also serves as the
        // utterance id.
        return speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text) == TextToSpeech.SUCCESS
    }

    fun playTick() {
        playSound(TICK_SOUND, ToneGenerator.TONE_PROP_BEEP)
    }

    /** Shows a countdown number ("3", "2", "1") by voice, or a beep when speech is not available. */
    fun playCountdown(number: String) {
        if (!speak(number)) {
            playSound(COUNTDOWN_SOUND, ToneGenerator.TONE_PROP_BEEP)
        }
    }

    fun finishCountdown() {
        playSound(COUNTDOWN_FINISHED_SOUND, ToneGenerator.TONE_PROP_BEEP2)
        // Clearing after the final sound lets the next countdown speak the same numbers again.
        announced.clear()
    }

    fun playSecondsRemaining(seconds: Int) {
        // Numbers outside announcedSeconds fall back to a tick, and so does any number while
        // speech is unavailable; for example, 7 ticks.
        if (!announce(seconds.toLong())) {
            playTick()
        }
    }

    fun playCountdownFinished() {
        finishCountdown()
    }

    fun stop() {
        mSpeech?.stop()
        mediaPlayer?.stop()
        announced.clear()
    }

    fun onResume() {
        prepare()
    }

    fun onPause() {
        stop()
    }

    /** Stops all sound and shuts the shared speech engine down. */
    fun tearDown() {
        stop()
        mediaPlayer?.release()
        mediaPlayer = null
        toneGenerator?.release()
        toneGenerator = null
        // Shutting down the shared engine leaves every instance unable to speak until the next
        // prepare creates a fresh one.
        mSpeech?.shutdown()
        mSpeech = null
        isReady = false
        pendingAnnouncement = null
    }

    /** Plays the sound file from the assets; a beep when the file is not there. */
    fun playSound(assetName: String, fallbackTone: Int) {
        try {
            assetManager.openFd(assetName).use { descriptor ->
                val player = mediaPlayer ?: MediaPlayer().also { mediaPlayer = it }
                player.reset()
                player.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
                player.prepare()
                player.start()
            }
        } catch (e: IOException) {
            // Only an IOException from the asset steps leads here. The tone generator is created
            // once, on the music stream at full volume, and it plays for 150 ms.
            val generator = toneGenerator ?: ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME).also { toneGenerator = it }
            generator.startTone(fallbackTone, TONE_DURATION_MILLIS)
        }
    }

    companion object {
        /** The one speech engine of the app; cleared when it failed to start. */
        @JvmStatic
        var mSpeech: TextToSpeech? = null

        /** Rep counts that get a spoken phrase ("3 to go"). */
        @JvmStatic
        val announcedReps = setOf(1, 2, 3, 5)

        /** Remaining seconds (or reps) that are spoken as a number. */
        @JvmStatic
        val announcedSeconds = setOf(1, 2, 3, 4, 5, 10, 15, 20, 30, 60)

        private const val TICK_SOUND = "sounds/tick.mp3"
        private const val COUNTDOWN_SOUND = "sounds/countdown.mp3"
        private const val COUNTDOWN_FINISHED_SOUND = "sounds/countdown_finished.mp3"
        private const val TONE_DURATION_MILLIS = 150
    }
}

/** "Rest 30, next up Push-ups: 12 reps". */
fun Resources.formatAnnouncement(restSeconds: String, activityName: String, amount: String): String =
    getString(R.string.rest_intro, restSeconds, activityName, amount)

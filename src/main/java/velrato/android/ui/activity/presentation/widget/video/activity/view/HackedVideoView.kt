/*
 * Plays one video Uri through a MediaPlayer that draws on this view's surface and sizes itself to
 * the video's aspect ratio. openVideo builds a fresh player only once both a Uri and a surface
 * holder exist, and release tears it down, which surfaceDestroyed in
 * HackedVideoViewSurfaceCallback triggers. currentState and targetState are shared by start,
 * pause, seekTo and the getters, which touch the player only in a playback state.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.view

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.activityvideo.VideoCompletionListener
import app.activityvideo.VideoInfoListener
import app.activityvideo.VideoPreparedListener
import velrato.android.logging.Logger

/**
 * A SurfaceView that plays one video through a MediaPlayer, like the platform VideoView, but with a
 * completion callback posted after the clip's duration (the player loops, so it never completes on
 * its own). States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
 */
class HackedVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs) {

    var videoUri: Uri? = null
    var mediaPlayer: MediaPlayer? = null
    var surfaceHolder: SurfaceHolder? = null
    /**
     * What the player is actually in; targetState is what callers last asked for, kept so a start
     * before preparation is not lost.
     */
    var currentState = STATE_IDLE
    var targetState = STATE_IDLE
    var videoWidth = 0
    var videoHeight = 0
    var surfaceWidth = 0
    var surfaceHeight = 0
    /**
     * A seek requested before the player is in a playback state waits here; setVideoURI resets it
     * to zero for a new video.
     */
    var seekWhenPrepared = 0
    var seekPosition = 0
    var canPause = false
    var canSeekBackward = false
    var canSeekForward = false
    var isCompleted = false
    var removeCallback = false
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread posts
     * them.
     */
    var videoHandler: Handler = Handler(Looper.getMainLooper())
    var completionCallback: Runnable? = null

    /**
     * Renamed setters avoid a JVM signature clash with the explicit setOnPreparedListener and
     * setOnCompletionListener methods below.
     */
    @set:JvmName("setOnPreparedListenerValue")
    var onPreparedListener: MediaPlayer.OnPreparedListener? = null
    @set:JvmName("setOnCompletionListenerValue")
    var onCompletionListener: MediaPlayer.OnCompletionListener? = null
    var infoListener: MediaPlayer.OnInfoListener? = null
    var errorListener: MediaPlayer.OnErrorListener? = null

    /**
     * Created once with this view and installed on each MediaPlayer that openVideo builds.
     */
    val preparedListener = VideoPreparedListener(1, this)
    val completionListener = VideoCompletionListener(0, this)
    private val internalInfoListener = VideoInfoListener(1, this)

    init {
        holder.addCallback(HackedVideoViewSurfaceCallback(this))
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setVideoURI(uri: Uri) {
        videoUri = uri
        seekWhenPrepared = 0
        openVideo()
        requestLayout()
        invalidate()
    }

    fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener?) {
        onPreparedListener = listener
    }

    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener?) {
        onCompletionListener = listener
    }

    fun setOnInfoListener(listener: MediaPlayer.OnInfoListener?) {
        infoListener = listener
    }

    fun openVideo() {
        val uri = videoUri ?: return
        // Both a Uri and a surface are needed; whichever of setVideoURI or surfaceCreated comes
        // second opens the player.
        val holder = surfaceHolder ?: return
        // A new video drops the player of the previous one, but not the state the caller wants.
        release(false)
        try {
            val player = MediaPlayer()
            mediaPlayer = player
            player.setOnPreparedListener(preparedListener)
            player.setOnCompletionListener(completionListener)
            player.setOnInfoListener(internalInfoListener)
            player.setOnErrorListener { mp, what, extra ->
                currentState = STATE_ERROR
                targetState = STATE_ERROR
                // With no errorListener the elvis yields true, reporting the error as handled.
                errorListener?.onError(mp, what, extra) ?: true
            }
            player.setDataSource(context, uri)
            player.setDisplay(holder)
            player.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build())
            player.setScreenOnWhilePlaying(true)
            player.prepareAsync()
            // Set only after prepareAsync is under way; any exception during setup leaves the
            // error state instead.
            currentState = STATE_PREPARING
        } catch (e: Exception) {
            Logger.logException(e)
            currentState = STATE_ERROR
            targetState = STATE_ERROR
        }
    }

    fun release(clearTargetState: Boolean) {
        removeCompletionCallback()
        mediaPlayer?.let {
            // Reset before release returns the player to idle before its resources are freed;
            // mediaPlayer is then nulled so isInPlaybackState fails.
            it.reset()
            it.release()
        }
        mediaPlayer = null
        currentState = STATE_IDLE
        if (clearTargetState) {
            targetState = STATE_IDLE
        }
    }

    fun removeCompletionCallback() {
        completionCallback?.let { videoHandler.removeCallbacks(it) }
        completionCallback = null
    }

    fun stopPlayback() {
        // Without a player this does nothing, so targetState is not cleared either.
        mediaPlayer?.let {
            it.stop()
            release(true)
        }
    }

    /**
     * Prepared, playing, paused and completed count; idle, preparing and error do not.
     */
    private val isInPlaybackState: Boolean
        get() = mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING

    fun start() {
        if (isInPlaybackState) {
            mediaPlayer?.start()
            currentState = STATE_PLAYING
        }
        targetState = STATE_PLAYING
    }

    fun pause() {
        // Pauses only a player that is actually playing, yet always records the paused target.
        if (isInPlaybackState && mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
            currentState = STATE_PAUSED
        }
        targetState = STATE_PAUSED
    }

    /**
     * -1 when the player is not in a playback state, while currentPosition reads 0 then.
     */
    val duration: Int
        get() = if (isInPlaybackState) mediaPlayer!!.duration else -1

    val currentPosition: Int
        get() = if (isInPlaybackState) mediaPlayer!!.currentPosition else 0

    val isPlaying: Boolean
        get() = isInPlaybackState && mediaPlayer!!.isPlaying

    fun seekTo(msec: Int) {
        if (isInPlaybackState) {
            mediaPlayer?.seekTo(msec)
            seekWhenPrepared = 0
        } else {
            seekWhenPrepared = msec
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = getDefaultSize(videoWidth, widthMeasureSpec)
        var height = getDefaultSize(videoHeight, heightMeasureSpec)
        // Keeps the video's aspect ratio inside the space given.
        if (videoWidth > 0 && videoHeight > 0) {
            // Cross-multiplying compares aspect ratios without division: e.g. a 1920x1080 video in
            // a 1000x1000 space gives 1,920,000 > 1,080,000, so height becomes 1000 * 1080 / 1920
            // = 562.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight
            }
        }
        setMeasuredDimension(width, height)
    }

    companion object {
        const val STATE_ERROR = -1
        const val STATE_IDLE = 0
        const val STATE_PREPARING = 1
        const val STATE_PREPARED = 2
        const val STATE_PLAYING = 3
        const val STATE_PAUSED = 4
        const val STATE_PLAYBACK_COMPLETED = 5
    }
}

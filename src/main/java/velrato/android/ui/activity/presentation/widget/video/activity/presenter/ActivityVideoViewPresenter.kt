/*
 * Drives one activity video at a time through the view's initial, downloading, playing and paused
 * states. bind records the activity and its source and picks the first step: the initial state for
 * no source, the YouTube player for a YouTube video, or a lookup of the stored file. startVideo
 * later plays a prepared video or fetches it by stream or download, handing async results to
 * ActivityVideoViewPresenterCallback objects. The boolean flags are shared by all methods, and
 * isPlaybackAllowed combines three of them to gate auto-play in onPlayerReady.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.presenter

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import rx.subscriptions.CompositeSubscription
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.asset.request.VideoAssetRequest
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayerBus
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalUriRetrieveInteractor
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalVideoDownloadInteractor
import velrato.android.ui.activity.presentation.widget.video.activity.model.state.ActivityVideoViewStateDownloading
import velrato.android.ui.activity.presentation.widget.video.activity.model.state.ActivityVideoViewStateInitial
import velrato.android.ui.activity.presentation.widget.video.activity.model.state.ActivityVideoViewStatePaused
import velrato.android.ui.activity.presentation.widget.video.activity.model.state.ActivityVideoViewStatePlaying
import velrato.android.ui.activity.presentation.widget.video.activity.model.state.State
import velrato.android.ui.activity.presentation.widget.video.activity.view.IActivityVideoView
import javax.inject.Inject

/**
 * Decides where an activity video comes from (YouTube, a stored file, a download or a stream) and
 * drives the video view through its states.
 */
class ActivityVideoViewPresenter @Inject constructor() {

    @Inject lateinit var context: Context
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var playerViewBus: ActivityPlayerViewBus
    @Inject lateinit var playerBus: ActivityPlayerBus
    @Inject lateinit var localUriRetrieveInteractor: LocalUriRetrieveInteractor
    @Inject lateinit var localVideoDownloadInteractor: LocalVideoDownloadInteractor

    /**
     * Must be set before loadActivityInfo or bind, which call it at once; bind then sets
     * activityInfo, which the play and pause methods read.
     */
    lateinit var view: IActivityVideoView
    lateinit var activityInfo: ActivityInfo
    var videoSource: String? = null
    var listener: IActivityVideoView.Listener? = null
    /**
     * Holds lookup and download subscriptions so releasePlayer can drop them together.
     */
    val subscriptions = CompositeSubscription()

    var isPlaylistMode = false
    var shouldAutoPlay = false
    var isStreamingAccepted = false
    var isReleased = false
    var isPreparingYoutubePlayer = false
    var isVideoPrepared = false
    var isVideoLoading = false
    var hasVideoDuration = false
    // Length of the YouTube video in milliseconds, as reported by the player.
    var videoDuration = 0
    var hasStarted = false
    var isCompleted = false
    var isPlaying = false
    var isPaused = false
    var isPausedByUser = false
    var isInForeground = true
    var preparedForTest = false
    var mUpcomingExerciseFoldableOpened = false
    // The YouTube player view can be initialized only once; later videos reuse the ready player.
    private var isYoutubePlayerReady = false

    fun log(message: String) {
        Logger.d("ActivityVideoView : $message")
    }

    /**
     * @param standalone true on the detail screens, false inside the workout player (playlist mode)
     */
    fun loadActivityInfo(info: ActivityInfo, standalone: Boolean, autoPlay: Boolean, isNewScreen: Boolean) {
        isPlaylistMode = !standalone
        shouldAutoPlay = autoPlay
        isInForeground = true
        val definition = info.definition
        // The YouTube id is the source when the definition has a YouTube video, otherwise the file
        // name; the current listener is kept.
        bind(info, if (definition.hasYoutubeVideo) definition.youtubeId else definition.videoFileName, isNewScreen, listener)
    }

    fun bind(info: ActivityInfo, source: String?, isNewScreen: Boolean, listener: IActivityVideoView.Listener?) {
        activityInfo = info
        videoSource = source
        this.listener = listener
        isReleased = false
        isVideoPrepared = false
        hasVideoDuration = false
        hasStarted = false
        isCompleted = false
        // Streaming acceptance survives rebinds on one screen and is reset only for a new screen.
        if (isNewScreen) isStreamingAccepted = false
        view.loadYoutubeVideo(info.definition.stillId)
        // Shown on every bind, so the still covers the view until playVideo fades it out.
        view.showStill()
        // Order matters: a null source ends in the initial state before any YouTube check, and an
        // already ready YouTube player goes straight to onPlayerReady rather than being set up
        // again.
        when {
            source == null -> showInitialState()
            info.definition.hasYoutubeVideo && isYoutubePlayerReady -> onPlayerReady()
            info.definition.hasYoutubeVideo -> ActivityVideoViewPresenterCallback(this, 6).call(Uri.parse(source))
            else -> subscriptions.add(localUriRetrieveInteractor.retrieveUri(source).subscribe(
                ActivityVideoViewPresenterCallback(this, 4)) { ActivityVideoViewPresenterCallback(this, 5).call(it) })
        }
    }

    /** Plays a prepared video, or fetches it first (stream when accepted, else download). */
    fun startVideo(autoPlay: Boolean) {
        shouldAutoPlay = autoPlay
        // Returns quietly with no source; bind shows the initial state in that case.
        val source = videoSource ?: return
        when {
            isVideoPrepared -> playVideo()
            activityInfo.definition.hasYoutubeVideo -> bind(activityInfo, source, false, listener)
            // Streams only when accepted and a network is connected; accepted but offline still
            // falls to the download branch.
            isStreamingAccepted && canStreamVideo() -> retrieveVideoUri(source)
            else -> {
                isVideoLoading = true
                showState(ActivityVideoViewStateDownloading())
                subscriptions.add(localVideoDownloadInteractor.downloadVideo(source).subscribe(
                    ActivityVideoViewPresenterCallback(this, 2)) { ActivityVideoViewPresenterCallback(this, 3).call(it) })
            }
        }
    }

    fun canStreamVideo(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return videoSource != null && connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /** Streams the video from the static server. */
    fun retrieveVideoUri(source: String?) {
        log("retrieveVideoUri")
        val request = VideoAssetRequest(source ?: return)
        isVideoLoading = true
        // The stream Uri is the request's read path followed directly by its read method.
        ActivityVideoViewPresenterCallback(this, 4).call(Uri.parse(request.readPath() + request.readMethod()))
    }

    /**
     * All three must hold: e.g. a foreground video the user paused stays paused even with
     * shouldAutoPlay true.
     */
    fun isPlaybackAllowed(): Boolean = isInForeground && !isPausedByUser && !isReleased

    fun onVideoClicked() {
        log("onVideoFrameClicked")
        // Marking the pause as the user's keeps onPlayerReady from auto-playing until play clears
        // the flag.
        if (isPlaying) pause(isPaused = true) else play()
    }

    fun play() {
        isPausedByUser = false
        isInForeground = true
        startVideo(true)
    }

    fun pause(isPaused: Boolean) {
        isPausedByUser = isPaused
        pauseVideo()
    }

    fun onPlayerReady() {
        log("onPlayerReady")
        isVideoPrepared = true
        isVideoLoading = false
        val definition = activityInfo.definition
        if (definition.hasYoutubeVideo) {
            // Never cleared in this class, so every later YouTube bind goes straight to
            // onPlayerReady.
            isYoutubePlayerReady = true
            // With auto-play off or disallowed a YouTube video is left as the player has it, while
            // a file video falls to pauseVideo.
            if (shouldAutoPlay && isPlaybackAllowed()) view.playYouTubeVideo(Uri.parse(definition.youtubeId))
        } else if (shouldAutoPlay && isPlaybackAllowed()) {
            playVideo()
        } else {
            pauseVideo()
        }
    }

    fun playVideo() {
        hasStarted = true
        isPlaying = true
        if (activityInfo.definition.hasYoutubeVideo) view.resumeYouTubeVideo() else view.play()
        view.fadeOutStill()
        showState(ActivityVideoViewStatePlaying())
    }

    fun pauseVideo() {
        if (activityInfo.definition.hasYoutubeVideo) view.pauseYouTubeVideo() else view.pause()
        // Renders the paused state even when nothing was playing, e.g. a file prepared with
        // auto-play off.
        updatePauseState(true)
    }

    fun onVideoPlaying() {
        isPlaying = true
        hasStarted = true
        showState(ActivityVideoViewStatePlaying())
    }

    fun updatePauseState(paused: Boolean) {
        isPaused = paused
        // Passing false only clears isPaused; isPlaying and the rendered state are left unchanged.
        if (paused) {
            isPlaying = false
            showState(ActivityVideoViewStatePaused())
        }
    }

    fun showInitialState() {
        isVideoLoading = false
        showState(ActivityVideoViewStateInitial())
    }

    fun releasePlayer() {
        log("releasePlayer")
        isReleased = true
        isPreparingYoutubePlayer = false
        isPlaying = false
        // clear unsubscribes pending work but, unlike unsubscribe, leaves the
        // CompositeSubscription usable for the next bind.
        subscriptions.clear()
        view.pauseYouTubeVideo()
    }

    private fun showState(state: State) {
        state.render(activityInfo, view)
    }
}

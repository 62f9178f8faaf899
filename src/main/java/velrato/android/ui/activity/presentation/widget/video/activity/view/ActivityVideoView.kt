/*
 * Hosts an exercise video that plays either through a native video view or an embedded YouTube
 * player, with a still image, a loading spinner, a start/pause button and a countdown layered over
 * it. The presenter is injected in the constructor and drives the view through the
 * IActivityVideoView overrides, switching between the two players and their overlays. Events flow
 * back the other way: clicks, prepare and buffering events, YouTube duration, progress and state
 * changes, and playlist bus events all go to the presenter. Child views are looked up through
 * findCachedView, which remembers each one after the first successful lookup.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.RxBus
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageLoaderBuilder
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.secondscounter.view.SecondsCounter
import velrato.android.logging.Logger
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayerBus
import velrato.android.ui.activity.presentation.widget.dialog.ActivityUIDialogFactory
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityVideoViewPresenter
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityVideoViewPresenterCallback
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityVideoViewPresenterCountDownCallback
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import rx.Subscription

/**
 * Displays an activity video, image, messages and control buttons.
 */
class ActivityVideoView : RelativeLayout, IActivityVideoView {

    @Inject
    lateinit var becomeProController: BecomeProController
    @Inject
    lateinit var activity: AppCompatActivity
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var presenter : ActivityVideoViewPresenter
    @Inject
    lateinit var dialogFactory : ActivityUIDialogFactory
    @Inject
    lateinit var lifecycle: Lifecycle
    /**
     * Gates showPlayButton and hideThumbnail; when false, both return without touching the
     * start/pause button.
     */
    var controlsEnabled = true
    var videoReady = false
    /**
     * Receives the BecomeProController message that showLoading forwards; stays null until
     * bindListener is called.
     */
    private var listener: IActivityVideoView.Listener? = null
    override var isPlaying = false
    /**
     * Maps a view id to the child found for it, filled lazily by findCachedView.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        val view = LayoutInflater.from(context).inflate(R.layout.widget_activity_video_view, null)
        addView(view)

        val videoClickOverlay = findCachedView(R.id.video_click_overlay)!!
        // The lambda reads presenter only when a click happens, so it can be registered before
        // injection at the end of the constructor.
        videoClickOverlay.setOnClickListener { presenter.onVideoClicked() }

        findViewById<HackedVideoView>(R.id.hacked_video_view).setOnPreparedListener {
            presenter.onPlayerReady()
        }

        // Buffering start shows the loader through releaseVideo and buffering end hides it through
        // stopPlayback; returning true marks the info event as handled.
        findViewById<HackedVideoView>(R.id.hacked_video_view).setOnInfoListener { _, what, _ ->
            when (what) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> releaseVideo()
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> stopPlayback()
            }
            true
        }

        // The layout editor cannot run the injector, so in edit mode nothing is injected and
        // presenter.view is never set.
        if (!isInEditMode) {
            InjectorActivityUI.viewComponent(this).injectActivityVideoView(this)
            presenter.view = this
        }
    }

    /**
     * Stops the countdown, unpauses, closes the upcoming-exercise foldable and clears
     * presenter.subscriptions, which holds the bus subscriptions that bindListener adds.
     */
    fun reset() {
        (findCachedView(R.id.countdown) as SecondsCounter).stop()
        presenter.updatePauseState(false)
        presenter.mUpcomingExerciseFoldableOpened = false
        presenter.subscriptions.clear()
    }

    /**
     * Binds a listener to be notified of actions.
     *
     * @param listener The Listener.
     */
    fun bindListener(listener: IActivityVideoView.Listener) {
        this.listener = listener

        // Bus subscriptions are made only in playlist mode: one for the end of each playlist item
        // (callback built with 1) and one for the end of the whole playlist (built with 0), both
        // kept in presenter.subscriptions.
        if (presenter.isPlaylistMode) {
            val playlistItemCallback = ActivityVideoViewPresenterCallback(presenter, 1)
            val playlistItemSubscription: Subscription = RxBus.subscribeSafely(ActivityPlayerBus.sEndOfPlaylistItemObservable, playlistItemCallback)
            presenter.subscriptions.add(playlistItemSubscription)

            val playlistCallback = ActivityVideoViewPresenterCallback(presenter, 0)
            val playlistSubscription: Subscription = RxBus.subscribeSafely(ActivityPlayerBus.sEndOfPlaylistObservable, playlistCallback)
            presenter.subscriptions.add(playlistSubscription)
        }
    }

    /**
     * Hands the info straight to the presenter, always passing true as its second argument.
     */
    fun playActivityInfo(activityInfo : ActivityInfo, autoPlay : Boolean, isNewScreen : Boolean) {
        presenter.log("onPlayActivityInfo")
        presenter.loadActivityInfo(activityInfo, true, autoPlay, isNewScreen)
    }

    override fun initYouTubePlayer(uri: Uri) {
        // Turning controls off removes the iframe player's own controls, so the player shows only
        // the video under this view's overlays.
        val options = IFramePlayerOptions.Builder()
            .controls(0)
            .rel(0)
            .ivLoadPolicy(0)
            .ccLoadPolicy(0)
            .build()
        // Captured outside the listener so onReady can log how long the player took to initialize.
        val initStartTime = System.currentTimeMillis()
        val youTubePlayerView = findCachedView(R.id.youtube_player_view) as YouTubePlayerView
        youTubePlayerView.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                Logger.d("ActivityVideoView : youtube player init time : " + (System.currentTimeMillis() - initStartTime) + "ms")
                presenter.onPlayerReady()
            }

            override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                // Converts seconds to milliseconds, e.g. 12.345 s becomes 12345; the flag set next
                // lets onCurrentSecond start comparing against it.
                presenter.videoDuration = (duration * 1000.0f).toInt()
                presenter.hasVideoDuration = true
                presenter.onVideoPlaying()
            }

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                // Replays the video once playback comes within 250 ms of its end.
                if (presenter.hasVideoDuration) {
                    // With videoDuration 10000, second 9.8 gives 10050 and replays, while 9.7
                    // gives 9950 and does not.
                    val currentMillis = second * 1000.0f + 250
                    if (currentMillis > presenter.videoDuration) {
                        presenter.view.replayYouTubeVideo()
                    }
                }
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                // Only PAUSED and PLAYING reach the presenter; buffering, ended and the other
                // states are ignored.
                when (state) {
                    PlayerConstants.PlayerState.PAUSED -> presenter.updatePauseState(true)
                    PlayerConstants.PlayerState.PLAYING -> presenter.onVideoPlaying()
                    else -> {}
                }
            }
        }, options)
    }

    /**
     * Despite its name, shows a short toast with the no-video string.
     */
    override fun showCountDown() {
        Toast.makeText(context, R.string.novideo, Toast.LENGTH_SHORT).show()
    }

    /**
     * Restarts the counter at 3 with the presenter's callback as its listener.
     */
    override fun setCountDownCallback(callback: ActivityVideoViewPresenterCountDownCallback) {
        with((findCachedView(R.id.countdown) as SecondsCounter)) {
            currentCount = 3
            listener = callback
            startCounter()
        }
    }

    /**
     * getYouTubePlayerWhenReady runs the callback once the player is available, so this works even
     * if called before initialization finishes; the same holds for the other YouTube commands
     * below.
     */
    override fun pauseYouTubeVideo() {
        (findCachedView(R.id.youtube_player_view) as YouTubePlayerView).getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                youTubePlayer.pause()
            }
        })
    }

    /**
     * Despite its name, makes the native video view visible.
     */
    override fun hidePauseButton() {
        findViewById<HackedVideoView>(R.id.hacked_video_view).visibility = View.VISIBLE
    }

    override fun pause() {
        findViewById<HackedVideoView>(R.id.hacked_video_view).pause()
    }

    override fun play() {
        findViewById<HackedVideoView>(R.id.hacked_video_view).start()
    }

    /**
     * Reads from the native video view only, not from the YouTube player.
     */
    override val duration: Int get() = findViewById<HackedVideoView>(R.id.hacked_video_view).duration

    override fun showNoVideo() {
        (findCachedView(R.id.still) as ImageView?)!!.visibility = View.GONE
    }

    override fun showStill() {
        (findCachedView(R.id.still) as ImageView?)!!.visibility = View.VISIBLE
    }

    /**
     * Loads only the still image for the given id, in the 600x600 still quality, falling back to
     * the default still drawable on error.
     */
    override fun loadYoutubeVideo(stillId: String) {
        val builder: ImageLoaderBuilder = imageLoader.load(stillId, ImageQualityPath.ACTIVITY_STILL_600_600)
        builder.setErrorResource(R.drawable.ic_activity_still_default)
        builder.into(findCachedView(R.id.still) as ImageView)
    }

    /**
     * The YouTube view is set to GONE, so it gives up its layout space to the native player.
     */
    override fun loadVideoUri(videoUri: Uri) {
        (findCachedView(R.id.youtube_player_view) as YouTubePlayerView).gone()

        val videoPlayer = findViewById<HackedVideoView>(R.id.hacked_video_view)
        videoPlayer.visible()
        videoPlayer.setVideoURI(videoUri)
    }

    /**
     * The native view is made INVISIBLE rather than GONE, so it keeps its layout space while the
     * YouTube view is shown.
     */
    override fun playYouTubeVideo(uri: Uri) {
        findViewById<HackedVideoView>(R.id.hacked_video_view).invisible()
        (findCachedView(R.id.youtube_player_view) as YouTubePlayerView).visible()

        (findCachedView(R.id.youtube_player_view) as YouTubePlayerView).getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                // Playback is muted before loading, and the video starts at 0 seconds.
                youTubePlayer.mute()
                youTubePlayer.loadVideo(uri.toString(), 0f)
            }
        })
    }

    override fun resumeYouTubeVideo() {
        (findCachedView(R.id.youtube_player_view) as YouTubePlayerView).getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                // Mutes again before resuming.
                youTubePlayer.mute()
                youTubePlayer.play()
            }
        })
    }

    override fun replayYouTubeVideo() {
        (findCachedView(R.id.youtube_player_view) as YouTubePlayerView).getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                // Called from onCurrentSecond near the end of the video, which makes YouTube
                // videos loop.
                youTubePlayer.seekTo(0f)
                youTubePlayer.play()
            }
        })
    }

    /**
     * Loops the native video by seeking to the start and playing again.
     */
    override fun resetVideo() {
        findViewById<HackedVideoView>(R.id.hacked_video_view).seekTo(0)
        findViewById<HackedVideoView>(R.id.hacked_video_view).start()
    }

    /**
     * Despite its name, only shows the loading spinner; the native player is left untouched.
     */
    override fun releaseVideo() {
        (findCachedView(R.id.loader) as BrandAwareLoader).visibility = View.VISIBLE
    }

    /**
     * Only hides the loading spinner; the native player is not stopped.
     */
    override fun stopPlayback() {
        (findCachedView(R.id.loader) as BrandAwareLoader).visibility = View.GONE
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        // Forwards clickability to the overlay that receives video clicks, since that overlay sits
        // above the rest of the layout.
        findCachedView(R.id.video_click_overlay)!!.isClickable = clickable
    }

    override fun showPlayButton() {
        // Alpha is set back to 1 so a button left transparent by a fade is fully shown.
        if (!controlsEnabled) return
        (findCachedView(R.id.button_start_pause) as FrameLayout).alpha = 1f
        (findCachedView(R.id.button_start_pause) as FrameLayout).visibility = View.VISIBLE
    }

    override fun fadeOutStill() {
        // The alpha check reads the alpha property, which an AlphaAnimation does not change. With
        // fillAfter, a still that has already faded keeps alpha 1 and passes the check again.
        val still: View? = findCachedView(R.id.still) as ImageView?
        if (still != null && still.alpha > 0 && still.visibility != View.GONE) {
            val animation: Animation = AlphaAnimation(1f, 0f)
            animation.fillAfter = true
            animation.duration = 200L
            still.startAnimation(animation)
        }
    }

    /**
     * Hides the button at once with no fade; hideControls and onVideoCompleted both route through
     * here.
     */
    override fun hidePlayButton() {
        (findCachedView(R.id.button_start_pause) as FrameLayout).visibility = View.GONE
    }

    /**
     * Despite its name, fades the start/pause button in over 200 ms when it is not already
     * visible; any exception from the lookup or cast is swallowed, leaving the button as it was.
     */
    override fun hideThumbnail() {
        if (!controlsEnabled) return
        try {
            if ((findCachedView(R.id.button_start_pause) as FrameLayout).visibility != View.VISIBLE) {
                (findCachedView(R.id.button_start_pause) as FrameLayout).fadeIn(200L)
            }
        } catch (e: Exception) { }
    }

    /**
     * Despite its name, shows a long toast with the network error message.
     */
    override fun showThumbnail() {
        Toast.makeText(context, R.string.signuplogin_error_network_message, Toast.LENGTH_LONG).show()
    }

    override fun showVideoOverlay() {
        // Resets alpha in case a previous fade left it transparent.
        findCachedView(R.id.video_overlay)!!.alpha = 1f
        findCachedView(R.id.video_overlay)!!.visibility = View.VISIBLE
    }

    /**
     * Fades the video overlay out over 200 ms; fillAfter keeps it drawn transparent, but its
     * visibility stays VISIBLE.
     */
    override fun hideError() {
        val videoOverlay = findCachedView(R.id.video_overlay)!!
        val animation: Animation = AlphaAnimation(1f, 0f)
        animation.fillAfter = true
        animation.duration = 200L
        videoOverlay.startAnimation(animation)
    }

    /**
     * Despite its name, asks BecomeProController to show the activity-animation message and relays
     * its callback to the bound listener, if any.
     */
    override fun showLoading() {
        becomeProController.showMessage(BecomeProController.BecomeProMessageType.ACTIVITY_ANIMATION, object : BecomeProController.Listener {
            override fun onBecomeProMessage(messageType: BecomeProController.BecomeProMessageType) {
                listener?.onBecomeProMessage(messageType)
            }
        })
    }

    override fun hideLoading() {
        // Fades the start/pause button out over 200 ms only when it is visible.
        if ((findCachedView(R.id.button_start_pause) as FrameLayout).visibility == View.VISIBLE) {
            (findCachedView(R.id.button_start_pause) as FrameLayout).fadeOut(200L)
        }
    }

    override fun hideControls() {
        hidePlayButton()
    }

    /**
     * Marks playback stopped, hides the button and shows the still.
     */
    override fun onVideoCompleted() {
        isPlaying = false
        hidePlayButton()
        showStill()
    }

    /**
     * Same switch as in playYouTubeVideo but without loading anything.
     */
    override fun showYoutubePlayer() {
        findViewById<HackedVideoView>(R.id.hacked_video_view).invisible()
        (findCachedView(R.id.youtube_player_view) as YouTubePlayerView).visible()
    }

    /**
     * The reverse switch: YouTube view GONE, native view visible.
     */
    override fun showVideoPlayer() {
        (findCachedView(R.id.youtube_player_view) as YouTubePlayerView).gone()
        findViewById<HackedVideoView>(R.id.hacked_video_view).visible()
    }

    /**
     * Looks up a view by id, caching it once found.
     */
    fun findCachedView(id : Int): View? {
        // A null result is not stored, so an id that is missing now is looked up again on the next
        // call. Callers that use !! throw when the id is not in the layout.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = findViewById(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }
}

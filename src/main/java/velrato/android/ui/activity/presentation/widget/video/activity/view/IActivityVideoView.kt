/*
 * Declares what a video widget offers its presenter: showing and hiding the loading state,
 * thumbnail, still, overlay and play and pause controls, and playing either a URI video or a
 * YouTube video. It reports isPlaying and duration. Become-pro requests go out through the nested
 * Listener, and a count-down callback is attached with setCountDownCallback.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.view

import android.net.Uri
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityVideoViewPresenterCountDownCallback

interface IActivityVideoView {

    /**
     * Single callback through which the widget asks its host to show a become-pro message of the
     * given type.
     */
    interface Listener {

        fun onBecomeProMessage(messageType: BecomeProController.BecomeProMessageType)
    }

    fun hideControls()

    fun showLoading()

    fun hideLoading()

    fun showThumbnail()

    fun hideThumbnail()

    fun hideError()

    fun showPlayButton()

    fun hidePlayButton()

    fun hidePauseButton()

    fun onVideoCompleted()

    val isPlaying: Boolean

    fun loadYoutubeVideo(youtubeId: String)

    val duration: Int

    fun play()

    fun stopPlayback()

    fun loadVideoUri(uri: Uri)

    fun showCountDown()

    fun resetVideo()

    fun setCountDownCallback(callback: ActivityVideoViewPresenterCountDownCallback)

    fun releaseVideo()

    fun showNoVideo()

    fun initYouTubePlayer(uri: Uri)

    fun pauseYouTubeVideo()

    fun pause()

    fun showStill()

    fun playYouTubeVideo(uri: Uri)

    fun resumeYouTubeVideo()

    fun replayYouTubeVideo()

    fun fadeOutStill()

    fun showVideoOverlay()

    fun showYoutubePlayer()

    fun showVideoPlayer()

    /**
     * The default body casts the receiver to ActivityVideoView, so any other implementer must
     * override this or get a ClassCastException.
     */
    fun showActivityInfo(activityInfo: ActivityInfo) {
        (this as ActivityVideoView).playActivityInfo(activityInfo, true, false)
    }
}

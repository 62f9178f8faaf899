package velrato.android.ui.activity.presentation.widget.video.activity.view

import android.net.Uri
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.CountDownCallback

interface IActivityVideoView {

    interface Listener {

        fun onBecomeProMessage(messageType: BecomeProController.BecomeProMessageType)
    }

    fun showControls()

    fun hideControls()

    fun setVideoUri(uri: Uri)

    fun showLoading()

    fun hideLoading()

    fun showThumbnail()

    fun hideThumbnail()

    fun showError()

    fun hideError()

    fun showPlayButton()

    fun hidePlayButton()

    fun showPauseButton()

    fun hidePauseButton()

    fun onVideoCompleted()

    fun isPlaying(): Boolean

    fun loadYoutubeVideo(youtubeId: String)

    fun getDuration(): Int

    fun play()

    fun stopPlayback()

    fun loadVideoUri(uri: Uri)

    fun previewVideoUri(uri: Uri)

    fun showCountDown()

    fun enterFullscreen()

    fun exitFullscreen()

    fun resetVideo()

    fun setCountDownCallback(callback: CountDownCallback)

    fun releaseVideo()

    fun showNoVideo()

    /**
     * This default only works for ActivityVideoView; any other implementation fails the cast with
     * ClassCastException unless it overrides this method.
     */
    fun showActivityInfo(activityInfo: ActivityInfo) {
        (this as ActivityVideoView).playActivityInfo(activityInfo, true, false)
    }
}

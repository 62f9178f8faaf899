/*
 * Handles MediaPlayer info events for one of two views, picked by variant. Variant 0 acts only on
 * the first rendered frame: it turns on looping, hides the loading indicator or the thumbnail
 * depending on shouldAutoPlay, and calls stopPlayback. Other variants forward every event to the
 * HackedVideoView's infoListener.
 */
package app.activityvideo

import android.media.MediaPlayer
import android.view.View
import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView
import velrato.android.ui.activity.presentation.widget.video.activity.view.HackedVideoView

class VideoInfoListener(
    val variant: Int,
    val view: View,
) : MediaPlayer.OnInfoListener {

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        when (variant) {
            0 -> {
                val activityVideoView = view as ActivityVideoView
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mp!!.isLooping = true
                    val presenter = activityVideoView.presenter
                    presenter.log("onVideoRenderingStarted")
                    if (presenter.shouldAutoPlay) {
                        presenter.view.hideLoading()
                    } else {
                        presenter.view.hideThumbnail()
                    }
                    presenter.view.stopPlayback()
                    return true
                }
                // Any other info code is reported as not handled.
                return false
            }
            else -> {
                val videoView = view as HackedVideoView
                val listener: MediaPlayer.OnInfoListener? = videoView.infoListener
                if (listener != null) {
                    listener.onInfo(mp, what, extra)
                }
                // True is returned whether or not a listener exists, and the listener's own result
                // is ignored.
                return true
            }
        }
    }
}

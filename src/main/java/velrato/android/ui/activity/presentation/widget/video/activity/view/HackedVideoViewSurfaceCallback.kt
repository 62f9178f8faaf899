/*
 * Links the view's player to its surface: creation stores the holder and opens the video,
 * destruction drops it and releases the player with its target state, and size changes are
 * recorded and may restart playback.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.view

import android.view.SurfaceHolder

class HackedVideoViewSurfaceCallback(
    val videoView: HackedVideoView,
) : SurfaceHolder.Callback {

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        videoView.surfaceWidth = width
        videoView.surfaceHeight = height

        // Only STATE_PLAYING counts as ready to play here; for any other state a surface change just
        // records the new size.
        val isValidState = videoView.currentState == HackedVideoView.STATE_PLAYING
        // Requires an exact match, e.g. a 1080x1920 video on a 1080x1794 surface is only recorded,
        // not restarted.
        val hasValidSize = videoView.videoWidth == width && videoView.videoHeight == height

        videoView.mediaPlayer?.let {
            if (isValidState && hasValidSize) {
                // Zero means no pending seek, so playback starts from where the player already is.
                if (videoView.seekPosition != 0) {
                    videoView.seekTo(videoView.seekPosition)
                }
                videoView.start()
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        videoView.surfaceHolder = holder
        // openVideo returns early without a Uri, so the surface may arrive before setVideoURI.
        videoView.openVideo()
    }

    /**
     * The player is released as soon as the surface goes away, because it has nothing left to
     * render into.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        videoView.surfaceHolder = null
        videoView.release(true)
    }
}

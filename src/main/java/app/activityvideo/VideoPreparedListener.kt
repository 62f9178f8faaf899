/*
 * Reacts to a MediaPlayer becoming prepared, for one of two views picked by variant. Variant 0
 * turns on looping, records on the ActivityVideoView's presenter that the video is prepared and no
 * longer loading, then plays or pauses. Other variants move a HackedVideoView to its prepared
 * state and schedule a timed completion callback. They then enable pause and seeking, forward to
 * the view's own prepared listener, apply the video size and any pending seek, and finally decide
 * whether to start playback.
 */
package app.activityvideo

import android.media.MediaPlayer
import android.os.Handler
import android.view.View
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView
import velrato.android.ui.activity.presentation.widget.video.activity.view.HackedVideoView
import velrato.android.ui.activity.presentation.widget.video.activity.view.HackedVideoViewCompletionCallback

class VideoPreparedListener(
    val variant: Int,
    val view: View,
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer?) {
        when (variant) {
            0 -> {
                val activityVideoView = view as ActivityVideoView
                mp!!.isLooping = true
                val presenter = activityVideoView.presenter
                presenter.log("onVideoPrepared")
                presenter.isVideoPrepared = true
                presenter.isVideoLoading = false
                if (presenter.shouldAutoPlay && presenter.isPlaybackAllowed()) {
                    presenter.playVideo()
                } else {
                    presenter.pauseVideo()
                }
            }
            else -> {
                val videoView = view as HackedVideoView
                // 2 = prepared
                videoView.currentState = 2
                val duration: Int = mp!!.duration
                // MediaPlayer.getDuration returns -1 when no duration is available, and then no
                // completion callback is scheduled.
                if (duration != -1) {
                    Logger.logWithTag("startVideoCompletionCallback: ", null)
                    videoView.removeCompletionCallback()
                    videoView.isCompleted = false
                    if (videoView.videoHandler == null) {
                        // A no-argument Handler binds to the calling thread's Looper; it is
                        // created on the first prepare and reused afterwards.
                        videoView.videoHandler = Handler()
                    }
                    videoView.completionCallback = HackedVideoViewCompletionCallback(videoView, duration)
                    Logger.logWithTag("startVideoCompletionCallback: " + videoView.completionCallback, null)
                    // The callback fires duration milliseconds after preparation: a 30000 ms clip
                    // posts it 30 s later, independent of MediaPlayer's own completion event.
                    videoView.videoHandler!!.postDelayed(videoView.completionCallback as Runnable, duration.toLong())
                }
                videoView.canPause = true
                videoView.canSeekBackward = true
                videoView.canSeekForward = true
                val listener = videoView.onPreparedListener
                if (listener != null) {
                    listener.onPrepared(videoView.mediaPlayer)
                }
                videoView.videoWidth = mp.videoWidth
                videoView.videoHeight = mp.videoHeight
                val seekToPosition: Int = videoView.seekWhenPrepared
                // Zero means no seek is pending.
                if (seekToPosition != 0) {
                    videoView.seekTo(seekToPosition)
                }
                // start() runs only when targetState is 3 and either the size is unknown (a zero
                // dimension) or the surface already matches it. For example, a 1280x720 video on a
                // 1280x720 surface starts, while a 640x360 surface returns without starting.
                if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
                    videoView.holder.setFixedSize(videoView.videoWidth, videoView.videoHeight)
                    if (videoView.surfaceWidth == videoView.videoWidth && videoView.surfaceHeight == videoView.videoHeight) {
                        // 3 = playing
                        if (videoView.targetState == 3) {
                            videoView.start()
                            return
                        } else if (!videoView.isPlaying &&
                            (seekToPosition != 0 || videoView.currentPosition > 0)
                        ) {
                            return
                        }
                    } else {
                        return
                    }
                } else if (videoView.targetState == 3) {
                    videoView.start()
                    return
                } else {
                    return
                }
                return
            }
        }
    }
}

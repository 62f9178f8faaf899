/*
 * Reacts to the end of media playback for one of two views, picked by variant. Variant 0 marks a
 * HackedVideoView completed and forwards the event to that view's own completion listener, and any
 * other variant clears videoStarted on a MyCoachSelectorView.
 */
package app.activityvideo

import android.media.MediaPlayer
import android.view.View
import velrato.android.ui.activity.presentation.widget.video.activity.view.HackedVideoView
import velrato.android.virtuagym.presentation.widget.coachselection.MyCoachSelectorView

class VideoCompletionListener(
    val variant: Int,
    val view: View,
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        when (variant) {
            0 -> {
                // The cast throws ClassCastException if view does not match the variant.
                val videoView = view as HackedVideoView
                // 5 = playback completed
                videoView.currentState = 5
                videoView.targetState = 5
                val listener: MediaPlayer.OnCompletionListener? = videoView.onCompletionListener
                if (listener != null) {
                    listener.onCompletion(videoView.mediaPlayer)
                }
            }
            else -> {
                val coachSelectorView = view as MyCoachSelectorView
                coachSelectorView.videoStarted = false
            }
        }
    }
}

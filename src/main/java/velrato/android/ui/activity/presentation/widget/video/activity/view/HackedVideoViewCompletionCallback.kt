/*
 * Runnable that calls the view's completion listener with the current player and, unless stopped,
 * reposts itself on the view's handler every delayMillis.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.view

import velrato.android.logging.Logger

class HackedVideoViewCompletionCallback(
    val videoView: HackedVideoView,
    val delayMillis: Int,
) : Runnable {

    override fun run() {
        Logger.log("run: videoCompletionCallback remove? ${videoView.removeCallback}", null)
        // The completion listener fires on every run, not only when playback ends, so it also
        // serves as a periodic tick while the callback keeps reposting.
        videoView.completionListener.onCompletion(videoView.mediaPlayer)

        // Keep reposting itself until removal is requested or the player is gone
        if (!videoView.removeCallback && videoView.mediaPlayer != null) {
            // A null mediaPlayer, as left by the view's release, also ends the loop.
            videoView.videoHandler.postDelayed(this, delayMillis.toLong())
        }
    }
}

/*
 * Runs once the YouTube player is ready: it attaches the playing-state listener and then loads the
 * given video from its start.
 */
package velrato.android.ui.activity.presentation.widget.video.youtube.view

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class PrepareYouTubeVideoCallback(
    val videoId: String,
    val view: YoutubeVideoView,
) : YouTubePlayerCallback {

    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        // Added before loadVideo so the first switch to PLAYING is already observed.
        youTubePlayer.addListener(PlayingStateListener(view))
        youTubePlayer.loadVideo(videoId, 0f)
    }
}

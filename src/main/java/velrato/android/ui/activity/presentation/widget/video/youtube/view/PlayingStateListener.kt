/*
 * Hides the YouTube thumbnail and loader as soon as the player reports that it is playing, so the
 * still image and spinner shown while the video is prepared give way to the live video.
 */
package velrato.android.ui.activity.presentation.widget.video.youtube.view

import android.widget.ImageView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import velrato.android.common.extensions.hide
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class PlayingStateListener(val view: YoutubeVideoView) : AbstractYouTubePlayerListener() {

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        // Every other state, such as buffering, paused or ended, is ignored, so these views are
        // never shown again from here.
        if (state == PlayerConstants.PlayerState.PLAYING) {
            (view.findCachedViewById(R.id.thumbnail) as ImageView).hide()
            (view.findCachedViewById(R.id.loader) as BrandAwareLoader).hide()
        }
    }
}

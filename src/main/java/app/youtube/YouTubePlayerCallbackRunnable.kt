/*
 * Carries a float seconds value to one of four actions chosen by type. Types 0, 1 and 2 hand a's
 * instance and seconds to e, g or f on each bridge listener. Any other type runs a seekTo script
 * on a WebViewYouTubePlayer.
 */
package app.youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer

class YouTubePlayerCallbackRunnable(
    val target: Any,
    val seconds: Float,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            TYPE_ON_VIDEO_LOADED_FRACTION -> {
                // The target's class must match the type, since a mismatch makes this cast throw
                // ClassCastException.
                val bridge = target as YouTubePlayerBridge
                for (listener in bridge.a.listeners) {
                    listener.e(bridge.a.instance, seconds)
                }
            }
            TYPE_ON_CURRENT_SECOND -> {
                val bridge = target as YouTubePlayerBridge
                for (listener in bridge.a.listeners) {
                    listener.f(bridge.a.instance, seconds)
                }
            }
            TYPE_ON_VIDEO_DURATION -> {
                val bridge = target as YouTubePlayerBridge
                for (listener in bridge.a.listeners) {
                    listener.g(bridge.a.instance, seconds)
                }
            }
            else -> {
                val player = target as WebViewYouTubePlayer
                // The float is joined into the script text as written, so 12.5 gives
                // javascript:seekTo(12.5).
                player.loadUrl("javascript:seekTo(" + seconds + ")")
            }
        }
    }

    private companion object {
        const val TYPE_ON_VIDEO_LOADED_FRACTION = 0
        const val TYPE_ON_VIDEO_DURATION = 1
        const val TYPE_ON_CURRENT_SECOND = 2
    }
}

/*
 * Runs one bridge step chosen by type: 1 calls b on the bridge's a, 0 passes a's instance to b on
 * each listener, and any other value passes that instance to d on each listener instead.
 */
package app.youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge

class YouTubeBridgeRunnable(
    val bridge: YouTubePlayerBridge,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            TYPE_ON_YOU_TUBE_IFRAME_API_READY -> bridge.a.b()
            TYPE_ON_READY ->
                for (listener in bridge.a.listeners) {
                    listener.b(bridge.a.instance)
                }
            else ->
                for (listener in bridge.a.listeners) {
                    listener.d(bridge.a.instance)
                }
        }
    }

    private companion object {
        const val TYPE_ON_READY = 0
        const val TYPE_ON_YOU_TUBE_IFRAME_API_READY = 1
    }
}

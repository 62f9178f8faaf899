/*
 * Reacts to player events for BrightcovePlayerActivity, which registers index 0 on
 * activityDestroyed and index 1 on changeOrientation.
 */
package velrato.android.features.vod.presentation.screen.detail.view

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener

/**
 * Index 0 stops the event logger; any other index applies the requested orientation.
 */
class BrightcovePlayerEventListener(private val receiver: BrightcovePlayerActivity, private val caseIndex: Int) : EventListener {
    override fun processEvent(event: Event) {
        when (caseIndex) {
            0 -> {
                // The logger exists only after a video view was found, so it may still be null.
                if (receiver.eventLogger != null) {
                    receiver.eventLogger!!.stop()
                }
            }

            else ->
                receiver.requestedOrientation = event.getIntegerProperty("requestedOrientation")
        }
    }

}

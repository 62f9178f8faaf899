/*
 * Implements the (WebsocketConnectionState) -> Unit function type with an empty body, so it can be
 * passed wherever that callback type is taken.
 */
package velrato.android.features.devices.domain.ant.session

import velrato.android.features.heartrate.domain.model.HeartRateSessionState

/**
 * Websocket connection state changes passed here are ignored.
 */
internal class AntSessionNoOpConnectionListener : (HeartRateSessionState.WebsocketConnectionState) -> Unit {
    override fun invoke(it: HeartRateSessionState.WebsocketConnectionState) {
        // NO-OP
    }
}

package velrato.android.virtuagym.presentation.screen.ant.model

import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.SessionState
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.sessionState
import kotlinx.coroutines.flow.update

class ConnectionStateHandler(private val service: AntSessionService):
    (HeartRateSessionState.WebsocketConnectionState) -> Unit {
    /**
     * Only ACTIVE and DISCONNECTED change anything; every other websocket state is ignored.
     */
    override fun invoke(state: HeartRateSessionState.WebsocketConnectionState) {
        when (state) {
            HeartRateSessionState.WebsocketConnectionState.ACTIVE -> {
                // A fresh listener is built on each ACTIVE (a reconnect too) and replaces the last
                // one, so the hub has one listener and the stored reference can be removed on stop.
                service.hubLinkManager.listeners.remove(service.hubSdkListener)
                service.hubSdkListener = HubSdkListener(service)
                service.hubLinkManager.listeners.add(service.hubSdkListener)
            }
            // Moves only running or waiting states to their disconnected variant; UNSTARTED and
            // already-disconnected states stay as they are.
            HeartRateSessionState.WebsocketConnectionState.DISCONNECTED -> sessionState.update {
                when (it) {
                    SessionState.ACTIVE -> SessionState.ACTIVE_DISCONNECTED
                    SessionState.AWAITING_USERS_SOME_USERS, SessionState.AWAITING_USERS_NO_USERS -> SessionState.AWAITING_DISCONNECTED
                    else -> it
                }
            }
            else -> {}
        }
    }
}

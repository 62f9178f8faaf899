/*
 * Scarlet turns this interface into a websocket client: the @Receive method streams connection
 * events, and each @Send method serializes its message onto the socket.
 */
package velrato.android.features.devices.domain.api.heartrate.client

import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateMessage
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.StatusMessage
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * The heart-rate service's websocket: the connection events, and the messages sent for a user's
 * connection.
 */
interface HeartRateServiceApiClient {

    /**
     * Delivers socket lifecycle events as Scarlet's WebSocket.Event subtypes, such as opened,
     * message received, closed and failed.
     */
    @Receive
    fun observeEvents(): ReceiveChannel<WebSocket.Event>

    @Send
    fun openConnection(message: OpenConnectionMessage)

    @Send
    fun sendStatus(message: StatusMessage)

    @Send
    fun sendHeartRate(message: HeartRateMessage)
}

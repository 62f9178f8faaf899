/*
 * Opens a websocket to the heart-rate service through Scarlet over an OkHttp client that attaches
 * access tokens, and reports every connection state change to a callback. connect must run first:
 * it stores the callback, builds the client and lifecycle, starts the lifecycle and launches a
 * coroutine that turns socket events into states. The send and open methods go ahead only while
 * the state is ACTIVE, which only the observer sets on an opened event, and otherwise drop their
 * message. openConnection adds at most one entry per user_id, and disconnect, also called by the
 * observer on close, stops the lifecycle and clears the list.
 */
package velrato.android.features.devices.domain.api.fitzone.socket

import android.content.Context
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.messageadapter.moshi.MoshiMessageAdapter
import com.tinder.scarlet.websocket.okhttp.OkHttpClientWebSocketConnectionEstablisher
import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import com.tinder.streamadapter.coroutines.CoroutinesStreamAdapterFactory
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.UserCredentialsProvider
import velrato.android.common.data.api.auth.AccessTokenV3RetrieveInteractor
import velrato.android.common.data.api.auth.FitzoneAccessTokenV3RefreshInteractor
import velrato.android.common.extensions.forEachParallel
import velrato.android.features.devices.domain.api.heartrate.auth.interceptor.FitzoneSocketAccessTokenInterceptor
import velrato.android.features.devices.domain.api.heartrate.client.HeartRateServiceApiClient
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateMessage
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateStatus
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.StatusMessage
import velrato.android.features.heartrate.domain.model.HeartRateSessionState.WebsocketConnectionState
import velrato.android.logging.Logger
import velrato.android.networking.api.ApiResourcesMicroservices
import velrato.android.networking.api.BackendHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FitzoneSocketInteractor @Inject constructor() {

    /**
     * Its credentials feed the token retrieval that connect wires into the interceptor; both
     * injected fields must be set before connect.
     */
    @Inject
    lateinit var userCredentialsProvider: UserCredentialsProvider

    @Inject
    lateinit var context: Context

    /**
     * Assigned only in connect; the send methods check for ACTIVE first, and the state starts as
     * INITIAL, so calling them before connect returns before touching these fields.
     */
    private lateinit var scarletInstance: Scarlet
    private lateinit var heartRateSocketClient: HeartRateServiceApiClient
    private var observerJob: Job? = null
    private var webSocketLifeCycle: LifecycleRegistry? = null
    /**
     * Set in connect; disconnect returns early while webSocketLifeCycle is null, so it never
     * reaches updateConnectionState, and with it this callback, before connect has run.
     */
    private lateinit var onSocketStatusChanged: (WebsocketConnectionState) -> Unit

    // Developer preference that switches to the test endpoint
    private val useTest: Boolean by lazy {
        VelratoAppBase.getPrefs().getBoolean("dev.usetest")
    }

    /**
     * Only ACTIVE lets openConnection and the send methods go ahead.
     */
    private var connectionState: WebsocketConnectionState = WebsocketConnectionState.INITIAL
    val openConnections = ArrayList<OpenConnectionMessage>()

    fun connect(onSocketStatusChanged: (WebsocketConnectionState) -> Unit) {
        this.onSocketStatusChanged = onSocketStatusChanged

        // useTest is passed to each step, so the token request and the websocket URL use the same
        // environment.
        val authInterceptor = FitzoneSocketAccessTokenInterceptor(
            FitzoneAccessTokenV3RefreshInteractor(
                AccessTokenV3RetrieveInteractor(
                    userCredentialsProvider.credentials,
                    ApiResourcesMicroservices.ServiceType.FITZONE,
                    useTest
                )
            ), context.applicationContext, useTest
        )

        // A read that waits longer than 10 seconds fails, and Scarlet reports that as a failed
        // connection.
        val clientBuilder = OkHttpClient().newBuilder()
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(authInterceptor)

        val client = clientBuilder.build()

        val url = if (useTest) {
            "wss://heart.services.example/test/"
        } else {
            "wss://heart.services.example/"
        }

        // Reported on the caller's thread before the socket exists; later states arrive from the
        // observer coroutine.
        updateConnectionState(WebsocketConnectionState.CONNECTING)

        // Each connect makes a new registry, and disconnect stops whichever one is current.
        webSocketLifeCycle = LifecycleRegistry(0)

        scarletInstance = Scarlet.Builder()
            .webSocketFactory(
                client.newWebSocketFactory(BackendHost.resolve(url))
            )
            .addMessageAdapterFactory(MoshiMessageAdapter.Factory())
            .addStreamAdapterFactory(CoroutinesStreamAdapterFactory())
            .lifecycle(webSocketLifeCycle ?: throw NullPointerException("webSocketLifeCycle"))
            .build()

        // Starting the lifecycle lets Scarlet open the socket; the outcome arrives as events in
        // the observer below.
        webSocketLifeCycle?.onNext(Lifecycle.State.Started)

        heartRateSocketClient = scarletInstance.create(HeartRateServiceApiClient::class.java)

        log("initWebSocketObserver")
        // Events are consumed on Dispatchers.Default, so state updates and the
        // onSocketStatusChanged callback run off the caller's thread; openConnections is read and
        // written from both sides while holding its own lock.
        observerJob = CoroutineScope(Dispatchers.Default).launch {

            // Runs for as long as the event stream keeps producing events.
            for (event in heartRateSocketClient.observeEvents()) {
                when (event) {
                    is WebSocket.Event.OnConnectionOpened<*> -> {
                        log("onConnectionOpened ")
                        updateConnectionState(WebsocketConnectionState.ACTIVE)
                    }
                    is WebSocket.Event.OnConnectionFailed -> {
                        log("onConnectionFailed " + event.throwable.localizedMessage)
                        Logger.recordException(event.throwable)
                        updateConnectionState(WebsocketConnectionState.FAILED)
                    }
                    is WebSocket.Event.OnConnectionClosed -> {
                        log("onConnectionDropped, reason: ${event.shutdownReason.reason}")

                        // disconnect then sets INITIAL, so the callback sees DISCONNECTED followed
                        // by INITIAL.
                        updateConnectionState(WebsocketConnectionState.DISCONNECTED)
                        disconnect()
                    }
                    is WebSocket.Event.OnConnectionClosing -> {
                        log("onConnectionClosing, reason: ${event.shutdownReason.reason}")

                        updateConnectionState(WebsocketConnectionState.DISCONNECTED)
                        disconnect()
                    }
                    is WebSocket.Event.OnMessageReceived -> log("OnMessageReceived : ${event.message}")
                }
            }
        }
    }

    /**
     * Returns false when the socket is not ACTIVE or the user_id is already listed; for example, a
     * second call with the same user_id sends nothing. The entry is added under the lock, but the
     * message is sent after the lock is released.
     */
    fun openConnection(connection: OpenConnectionMessage): Boolean {
        if (this.connectionState != WebsocketConnectionState.ACTIVE) return false
        synchronized(openConnections) {
            if (openConnections.none { it.user_id == connection.user_id }) {
                this.openConnections.add(connection)
            } else return false
        }
        this.heartRateSocketClient.openConnection(connection)
        return true
    }

    fun sendHeartRate(heartRate: HeartRateMessage) {
        // Outside ACTIVE the heart rate is dropped with no error.
        if (this.connectionState != WebsocketConnectionState.ACTIVE) return
        heartRateSocketClient.sendHeartRate(heartRate)
    }

    fun sendStatus(status: StatusMessage) {
        if (this.connectionState != WebsocketConnectionState.ACTIVE) return
        log("sendStatus: $status")
        heartRateSocketClient.sendStatus(status)
    }

    fun sendStatusToAllConnections(status: HeartRateStatus) {
        if (this.connectionState != WebsocketConnectionState.ACTIVE) return
        log("sendStatus: $status")
        // A copy is taken under the lock, so the sends run without holding it, and a concurrent
        // openConnection or disconnect cannot change the list while it is being iterated.
        synchronized(openConnections) { ArrayList(openConnections) }.forEachParallel {
            log("sendStatus for user ${it.user_id} | club ${it.club_id} | zone ${it.zone_id}")
            heartRateSocketClient.sendStatus(
                StatusMessage(
                    status.value,
                    user_id = it.user_id,
                    club_id = it.club_id,
                    zone_id = it.zone_id
                )
            )
        }
    }

    fun disconnect() {
        // Does nothing before the first connect.
        val lifeCycle = webSocketLifeCycle ?: return
        lifeCycle.onNext(
            Lifecycle.State.Stopped.WithReason(
                ShutdownReason.GRACEFUL
            )
        )
        // After this the send methods drop messages until the observer sees an opened event again.
        updateConnectionState(WebsocketConnectionState.INITIAL)
        synchronized(openConnections) { openConnections.clear() }
    }

    /**
     * The callback runs on whichever thread makes the call: the caller's thread for CONNECTING and
     * for direct disconnects, Dispatchers.Default for events.
     */
    private fun updateConnectionState(state: WebsocketConnectionState) {
        this.connectionState = state
        onSocketStatusChanged(state)
    }

    companion object {
        /**
         * Writes to standard output, prefixed with the class name.
         */
        fun log(message: String) {
            println("${FitzoneSocketInteractor::class.java.name} : $message")
        }
    }
}

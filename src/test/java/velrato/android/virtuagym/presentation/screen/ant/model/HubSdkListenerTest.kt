/*
 * Feeds decoded heart-rate results to HubSdkListener and records what reaches the socket. A
 * java.lang.reflect.Proxy stands in for HeartRateServiceApiClient and logs each call's method name
 * and first argument. The proxy is injected by reflection into FitzoneSocketInteractor, together
 * with an ACTIVE connection state, so sends go through. The participant for device 74565 is
 * registered in the interactor's state. The shared static sessionState is set to ACTIVE when the
 * test is constructed and reset in @After, so other tests start from UNSTARTED.
 */
package velrato.android.virtuagym.presentation.screen.ant.model

import cn.belnolix.hublink.protocol.result.HeartRateResult902
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import velrato.android.features.devices.domain.ant.session.AntSessionDeviceParticipant
import velrato.android.features.devices.domain.ant.session.AntSessionFitzoneInteractor
import velrato.android.features.devices.domain.api.fitzone.socket.FitzoneSocketInteractor
import velrato.android.features.devices.domain.api.heartrate.client.HeartRateServiceApiClient
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateMessage
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage
import velrato.android.features.heartrate.domain.model.HeartRateSessionState.WebsocketConnectionState
import java.lang.reflect.Proxy

/** A coach's hub group session: straps' heart rates from the hub go to the club's Fitzone socket. */
@RunWith(RobolectricTestRunner::class)
class HubSdkListenerTest {

    /** Each message sent on the socket, as method name and message. */
    private val sent = mutableListOf<Pair<String, Any?>>()
    /**
     * The private fields heartRateSocketClient and connectionState are set by reflection, so
     * renaming either one makes getDeclaredField throw. The proxy returns null for every call, so
     * only methods returning void or a nullable type can be called on it without a
     * NullPointerException.
     */
    private val socket = FitzoneSocketInteractor().also { s ->
        val client = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HeartRateServiceApiClient::class.java)) { _, m, args ->
            sent += m.name to args?.firstOrNull(); null
        }
        FitzoneSocketInteractor::class.java.getDeclaredField("heartRateSocketClient").apply { isAccessible = true }.set(s, client)
        FitzoneSocketInteractor::class.java.getDeclaredField("connectionState").apply { isAccessible = true }
            .set(s, WebsocketConnectionState.ACTIVE)
    }
    /**
     * zoneId "zone-1" matches the zone in the participant's open-connection message.
     */
    private val interactor = AntSessionFitzoneInteractor().also {
        it.fitzoneSocketInteractor = socket
        it.state.zoneId = "zone-1"
    }
    private val listener = HubSdkListener(AntSessionService().also { it.antSessionFitzoneInteractor = interactor })
    /**
     * The device id is the string "74565", matched against the deviceId 74565L that strap() sets.
     */
    private val participant = AntSessionDeviceParticipant(
        "74565", null,
        OpenConnectionMessage(club_id = 3, zone_id = "zone-1", user_id = 42, user_avatar = null,
            user_first_name = "Ann", timestamp_start = 0)
    ).also { interactor.state.participants.add(it) }

    /**
     * JUnit makes a new instance for each test, so this runs before every test.
     */
    init {
        AntSessionService.sessionState.value = AntSessionService.Companion.SessionState.ACTIVE
    }

    @After
    fun reset() {
        AntSessionService.sessionState.value = AntSessionService.Companion.SessionState.UNSTARTED
    }

    /**
     * Every reading comes from device 74565 and so maps to the registered participant.
     */
    private fun strap(bpm: Int) = HeartRateResult902().apply { deviceId = 74565L; heartRate = bpm }

    @Test
    fun aStrapsHeartRateGoesToTheSocketAsPercentOfMaximumOnlyWhenItChanges() {
        // Sends the same 150 bpm twice. Only the first reading should reach the socket.
        listener.onDecodeHeartRateResult(strap(150))
        listener.onDecodeHeartRateResult(strap(150))

        // no age known: 35 years, max 208 - 0.7 * 35 = 184 bpm, 150 bpm is 81 %
        assertEquals(listOf("sendHeartRate" to HeartRateMessage(heart_rate = 150, max_heart_rate_percentage = 81,
            user_id = 42, club_id = 3, zone_id = "zone-1")), sent)
        // Both readings are kept on the participant, even though only one was sent.
        assertEquals(2, participant.heartRates.size)
    }

    @Test
    fun aRemovedStrapIsReopenedAndReadingsDuringSavingOrWithoutADeviceAreDropped() {
        participant.deviceStatus = AntSessionDeviceParticipant.Status.DISCONNECTED_REMOVED
        listener.onDecodeHeartRateResult(strap(120))
        // A reading for a removed device reopens its connection with the participant's stored
        // message. That message is the only thing sent; no heart rate goes out.
        assertEquals(listOf("openConnection" to participant.openConnectionMessage), sent)
        // Reopening also sets the device back to ACTIVE.
        assertEquals(AntSessionDeviceParticipant.Status.ACTIVE, participant.deviceStatus)

        sent.clear()
        // A result with no deviceId set matches no participant.
        listener.onDecodeHeartRateResult(HeartRateResult902().apply { heartRate = 120 })
        AntSessionService.sessionState.value = AntSessionService.Companion.SessionState.SAVING
        // While the session is SAVING, even a reading from the known strap is dropped.
        listener.onDecodeHeartRateResult(strap(130))
        assertTrue(sent.isEmpty())
        // Nothing was stored at all, not even the 120 bpm reading that reopened the connection.
        assertTrue(participant.heartRates.isEmpty())
    }
}

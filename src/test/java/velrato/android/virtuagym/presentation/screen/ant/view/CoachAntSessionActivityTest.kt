/*
 * Runs the coach session screen and AntSessionService under Robolectric. A shadowed USB device is
 * registered with UsbManager, and the Fitzone feature flags are set in prefs. The screen's start
 * button sets the static sessionState and setupKey and starts the service with the club-share
 * action. The tests then build that service from the recorded intent and tear the screen down.
 * LoggedInMember supplies a backend whose fitzone part records readings and connections per zone,
 * and its await polls until a condition holds. @After stops the service and the member and resets
 * the static state, so nothing leaks between tests.
 */
package velrato.android.virtuagym.presentation.screen.ant.view

import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import cn.belnolix.hublink.manager.HubLinkManager
import org.json.JSONArray
import org.java_websocket.framing.CloseFrame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A coach's hub session: the screen starts it in a zone; the service runs on past the screen, taking the hub's heart rates to Fitzone. */
@RunWith(RobolectricTestRunner::class)
class CoachAntSessionActivityTest {

    /**
     * The hex string is split into two-character pairs, and each pair is parsed base 16 into one
     * byte.
     */
    private companion object {
        /** A hub frame (hub 7) with one ANT+ strap, device 0x012345, at 72 bpm; see HubLinkManagerTest. */
        val FRAME = "7eab000000070001010028000000ffeeddccbbaa0101000f7801452301000000000000000048c407d67f"
            .chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }

    private var member: LoggedInMember? = null
    private var service: AntSessionService? = null

    @After
    fun reset() {
        // Sends the stop command with start id 9, and only if a service was built. Idling the
        // looper lets the posted stop work run before the member is stopped.
        service?.onStartCommand(Intent("action_command_stop"), 0, 9)
        ShadowLooper.idleMainLooper()
        member?.stop()
        AntSessionService.sessionState.value = AntSessionService.Companion.SessionState.UNSTARTED
    }

    /** Plugs in the USB hub (an FTDI serial device, as D2XX finds it) with the permission granted. */
    private fun plugInHub() {
        // Shadow.newInstanceOf makes the UsbDevice without a constructor call. Its name, ids and
        // interfaces are then set on the private fields by reflection.
        val hub = Shadow.newInstanceOf(UsbDevice::class.java)
        ReflectionHelpers.setField(hub, "mName", "/dev/bus/usb/001/002")
        ReflectionHelpers.setField(hub, "mVendorId", 0x0403)
        ReflectionHelpers.setField(hub, "mProductId", 0x6001)
        // One interface with a single bulk endpoint whose maximum packet size is 64.
        ReflectionHelpers.setField(hub, "mInterfaces", arrayOf(UsbInterface(0, 0, null, 255, 255, 255)
            .apply { setEndpoints(arrayOf(UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0))) }))
        // Passing true registers the device with permission already granted.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(hub, true)
        // Both flags are set here. The last test sets only the first flag and expects the screen
        // to refuse.
        VelratoAppBase.prefs.putBoolean("feature.enable_fitzone", true)
        VelratoAppBase.prefs.putBoolean("feature.enable_fitzone_ant", true)
    }

    private fun screen() = Robolectric.buildActivity(CoachAntSessionActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CoachAntSessionActivity::class.java).putExtra("extra_zone_id", "zone-1")).setup()

    @Test
    fun withTheHubPluggedInStartingInAZoneAwaitsUsersAndStartsTheService() {
        val app = RuntimeEnvironment.getApplication()
        // Stores 9 under "profile.userid"; note the value-first argument order of this putInt.
        VelratoAppBase.prefs.putInt(9, "profile.userid")
        plugInHub()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the internet capability before the screen starts.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        val activity = screen().get()
        ShadowLooper.idleMainLooper()
        // Once the looper has run, the hub info text reads ant_hub_connected.
        assertEquals(activity.getString(R.string.ant_hub_connected), activity.findViewById<TextView>(R.id.connect_hub_info)!!.text.toString())

        activity.findViewById<View>(R.id.get_started_button)!!.performClick()
        ShadowLooper.idleMainLooper()

        // After the start click, the session awaits users with none yet, and setupKey holds the
        // zone from the "extra_zone_id" extra.
        assertEquals(AntSessionService.Companion.SessionState.AWAITING_USERS_NO_USERS, AntSessionService.sessionState.value)
        assertEquals("zone-1", AntSessionService.setupKey)
        // Robolectric only records the service start; it does not run the service. Only the
        // intent's class and action are checked.
        val started = shadowOf(app).nextStartedService
        assertEquals(listOf(AntSessionService::class.java.name, "action_command_start_club_share"),
            listOf(started.component!!.className, started.action))
    }

    /** A logged-in coach starts a session in zone-1 on the screen and closes it; the service it started runs on. */
    private fun sessionPastItsScreen(): LoggedInMember {
        // Stored in the field at once, so @After stops the member even if the test fails.
        val member = LoggedInMember().also { this.member = it }
        plugInHub()
        val screen = screen()
        screen.get().findViewById<View>(R.id.get_started_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        val start = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        // The screen is destroyed before the service is built, so the service has to run without
        // it.
        screen.pause().stop().destroy()
        // Builds the service from the exact intent the screen started: flags 0, start id 1.
        service = Robolectric.buildService(AntSessionService::class.java, start).create().startCommand(0, 1).get()
        // The session has started once the hub manager has a listener registered.
        member.await("the Fitzone socket opens") { HubLinkManager.getInstance().listeners.isNotEmpty() }
        return member
    }

    @Test
    fun theSessionOutlivesItsScreenAndSendsTheHubsHeartRatesToFitzone() {
        val member = sessionPastItsScreen()
        val fitzone = member.backend.fitzone
        // The hub's serial line brings one strap (ANT+ device 74565) at 72 bpm, twice.
        HubLinkManager.getInstance().connection.serialTransport!!.ftDevice.receive(FRAME + FRAME)
        member.await("Fitzone holds the reading") { fitzone.readings("zone-1") != "[]" }

        // Takes the first reading the backend recorded for zone-1.
        val reading = JSONArray(fitzone.readings("zone-1")).getJSONObject(0)
        // a guest strap (no member's device): user -1; no age known: 72 of 184 bpm is 39 %
        assertEquals(listOf(72, 39, -1), listOf(reading.getInt("heart_rate"), reading.getInt("max_heart_rate_percentage"), reading.getInt("user_id")))
        // The guest's connection is named after the strap's device number.
        assertEquals("Guest 74565", JSONArray(fitzone.connections("zone-1")).getJSONObject(0).getString("user_first_name"))

        // Stop with start id 2. The session must then empty zone-1's connections.
        service!!.onStartCommand(Intent("action_command_stop"), 0, 2)
        member.await("the session ends the guest's connection") { fitzone.connections("zone-1") == "[]" }
    }

    @Test
    fun aDroppedSocketReconnectsWithOneHubListenerSoEachReadingCountsOnce() {
        val member = sessionPastItsScreen()
        val hub = HubLinkManager.getInstance()
        // single() also checks that exactly one listener existed before the drop.
        val first = hub.listeners.single()
        // The service goes away without a close handshake; the socket reconnects by itself.
        member.backend.fitzone.connections.single().closeConnection(CloseFrame.ABNORMAL_CLOSE, "gone")
        member.await("the socket reopens with a new listener") { first !in hub.listeners && hub.listeners.isNotEmpty() }
        // After the reconnect the old listener is gone and exactly one remains, so every frame is
        // handled once.
        assertEquals(1, hub.listeners.size)
    }

    @Test
    fun withoutTheClubsAntFeatureTheScreenSaysSoAndCloses() {
        VelratoAppBase.prefs.putBoolean("feature.enable_fitzone", true)
        // Started with no zone extra and with only the first of the two flags set. The screen
        // shows ant_not_enabled_for_club as a toast and finishes.
        val activity = Robolectric.buildActivity(CoachAntSessionActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.ant_not_enabled_for_club), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}

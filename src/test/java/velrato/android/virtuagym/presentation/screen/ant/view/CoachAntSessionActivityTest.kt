package velrato.android.virtuagym.presentation.screen.ant.view

import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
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
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A coach's hub session screen: with the USB hub plugged in, starting in a zone sends the service its club-share start. */
@RunWith(RobolectricTestRunner::class)
class CoachAntSessionActivityTest {

    @After
    fun reset() {
        AntSessionService.sessionState.value = AntSessionService.Companion.SessionState.UNSTARTED
    }

    @Test
    fun withTheHubPluggedInStartingInAZoneAwaitsUsersAndStartsTheService() {
        val app = RuntimeEnvironment.getApplication()
        VelratoAppBase.prefs.apply {
            putInt(9, "profile.userid")
            putBoolean("feature.enable_fitzone", true)
            putBoolean("feature.enable_fitzone_ant", true)
        }
        val hub = Shadow.newInstanceOf(UsbDevice::class.java)
        ReflectionHelpers.setField(hub, "mName", "/dev/bus/usb/001/002")
        ReflectionHelpers.setField(hub, "mVendorId", 0x0403)
        ReflectionHelpers.setField(hub, "mProductId", 0x6001)
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(hub, true)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        val intent = Intent(app, CoachAntSessionActivity::class.java).putExtra("extra_zone_id", "zone-1")
        val activity = Robolectric.buildActivity(CoachAntSessionActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.ant_hub_connected), activity.findViewById<TextView>(R.id.connect_hub_info)!!.text.toString())

        activity.findViewById<View>(R.id.get_started_button)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(AntSessionService.Companion.SessionState.AWAITING_USERS_NO_USERS, AntSessionService.sessionState.value)
        assertEquals("zone-1", AntSessionService.setupKey)
        val started = shadowOf(app).nextStartedService
        assertEquals(listOf(AntSessionService::class.java.name, "action_command_start_club_share"),
            listOf(started.component!!.className, started.action))
    }

    @Test
    fun withoutTheClubsAntFeatureTheScreenSaysSoAndCloses() {
        VelratoAppBase.prefs.putBoolean("feature.enable_fitzone", true)
        val activity = Robolectric.buildActivity(CoachAntSessionActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.ant_not_enabled_for_club), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}

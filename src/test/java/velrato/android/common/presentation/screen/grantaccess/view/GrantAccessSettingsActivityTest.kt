package velrato.android.common.presentation.screen.grantaccess.view

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import backendstub.BackendStub
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** Granting the club's support staff access to the account (real Application, injection, backend stand-in). */
@RunWith(RobolectricTestRunner::class)
class GrantAccessSettingsActivityTest {

    private lateinit var backend: BackendStub

    @Before
    fun signInMember() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        VelratoAppBase.prefs.apply {
            putInt(1, "profile.userid")
            putString("profile.authtype", VelratoPrefs.AUTHTYPE_BASIC)
            putEncryptedString("profile.email", "member@example.com")
            putEncryptedString("profile.password", "harbour-member")
            putLong(101L, "profile.primary_club")
            putString("profile.clubs", "101")
        }
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Off at first; accepting the prompt grants access, and the switch shows it on until a date the server gave. */
    @Test
    fun acceptingThePromptGrantsAccessUntilADate() {
        val screen = Robolectric.buildActivity(GrantAccessSettingsActivity::class.java).setup().get()
        val switch = screen.findViewById<CheckBox>(R.id.grant_access_switch)!!
        waitFor("the current setting") { screen.findViewById<View>(R.id.loader)!!.visibility == View.GONE }
        check(!switch.isChecked)

        screen.findViewById<View>(R.id.grant_access_switch_container)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_ok)!!.performClick()
        waitFor("the grant") { switch.isChecked }
        val subtitle = screen.findViewById<TextView>(R.id.grant_access_subtitle)!!
        assertTrue(subtitle.isShown && subtitle.text.isNotEmpty())
    }

    private fun supportAccess(method: String): String {
        val c = URL(backend.baseUrl() + "/api/v1/club/101/support_access_settings").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("member@example.com:harbour-member".toByteArray()))
        if (method == "PUT") {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write("{\"grant_access\":true}".toByteArray()) }
        }
        return c.inputStream.bufferedReader().readText()
    }

    /** With access granted, a tap asks to revoke it; confirming ends it on the server and turns the switch off. */
    @Test
    fun confirmingRevokeEndsTheAccess() {
        supportAccess("PUT")
        val screen = Robolectric.buildActivity(GrantAccessSettingsActivity::class.java).setup().get()
        val switch = screen.findViewById<CheckBox>(R.id.grant_access_switch)!!
        waitFor("the granted access") { switch.isChecked }

        screen.findViewById<View>(R.id.grant_access_switch_container)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_ok)!!.performClick()
        waitFor("the revoke") { !switch.isChecked }
        waitFor("the server") { supportAccess("GET").contains("\"access_until\":0") }
    }
}

/*
 * Runs the support-access settings screen for a logged-in member against the member's backend and
 * checks both directions of the switch. Each test opens the activity, waits through member.await
 * until the loaded state shows, taps the switch container, presses OK in the dialog that opens and
 * waits for the switch to follow. supportAccess calls the same endpoint directly with the member's
 * Basic credentials, either to set the starting state with a PUT or to read the server's record
 * with a GET.
 */
package velrato.android.common.presentation.screen.grantaccess.view

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** Granting the club's support staff access to the account (real Application, injection, backend stand-in). */
@RunWith(RobolectricTestRunner::class)
class GrantAccessSettingsActivityTest {

    /**
     * Club 101 is stored as the primary club and as the only club. supportAccess uses the same id
     * in its path.
     */
    private val member = LoggedInMember(LoggedInMember.SEED).also {
        VelratoAppBase.prefs.putLong(101L, "profile.primary_club")
        VelratoAppBase.prefs.putString("profile.clubs", "101")
    }

    @After
    fun tearDown() = member.stop()

    /** Off at first; accepting the prompt grants access, and the switch shows it on until a date the server gave. */
    @Test
    fun acceptingThePromptGrantsAccessUntilADate() {
        val screen = Robolectric.buildActivity(GrantAccessSettingsActivity::class.java).setup().get()
        val switch = screen.findViewById<CheckBox>(R.id.grant_access_switch)!!
        // The checked state is read only after the loader has gone, so it shows the setting that
        // was loaded.
        member.await("the current setting") { screen.findViewById<View>(R.id.loader)!!.visibility == View.GONE }
        check(!switch.isChecked)

        screen.findViewById<View>(R.id.grant_access_switch_container)!!.performClick()
        // The tap opens a dialog, and its OK button confirms the change.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_ok)!!.performClick()
        member.await("the grant") { switch.isChecked }
        val subtitle = screen.findViewById<TextView>(R.id.grant_access_subtitle)!!
        assertTrue(subtitle.isShown && subtitle.text.isNotEmpty())
    }

    private fun supportAccess(method: String): String {
        val c = URL(member.backend.baseUrl() + "/api/v1/club/101/support_access_settings").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("member@example.com:harbour-member".toByteArray()))
        // Only a PUT sends a body, and doOutput has to be set before the output stream is opened.
        if (method == "PUT") {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write("{\"grant_access\":true}".toByteArray()) }
        }
        // Reading the input stream sends the request and returns the body. An error status makes
        // HttpURLConnection throw an IOException instead.
        return c.inputStream.bufferedReader().readText()
    }

    /** With access granted, a tap asks to revoke it; confirming ends it on the server and turns the switch off. */
    @Test
    fun confirmingRevokeEndsTheAccess() {
        // Access is granted on the server before the screen opens, so the screen must load it as
        // on.
        supportAccess("PUT")
        val screen = Robolectric.buildActivity(GrantAccessSettingsActivity::class.java).setup().get()
        val switch = screen.findViewById<CheckBox>(R.id.grant_access_switch)!!
        member.await("the granted access") { switch.isChecked }

        screen.findViewById<View>(R.id.grant_access_switch_container)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_ok)!!.performClick()
        member.await("the revoke") { !switch.isChecked }
        // The server's record is polled because the revoke reaches it asynchronously. An
        // access_until of 0 is what the test takes as no access.
        member.await("the server") { supportAccess("GET").contains("\"access_until\":0") }
    }
}

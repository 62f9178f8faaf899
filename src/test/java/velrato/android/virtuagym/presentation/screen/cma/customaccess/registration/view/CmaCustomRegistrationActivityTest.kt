/*
 * Runs custom registration through the real activity against a BackendStub started for each test,
 * whose base URL reaches the app through a system property. register makes the connectivity
 * manager report internet access, fills the three fields and taps sign up. The outcome is then
 * polled in one of two ways: by signing in directly over HTTP with Basic auth, or by reading the
 * text of the latest dialog. The backend is stopped after every test.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view

import android.app.Dialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backendstub.BackendStub
import org.junit.After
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
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** Custom (club member) registration through the real Application, injection and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CmaCustomRegistrationActivityTest {

    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        // Port 0 lets the system choose a free port; the property is set before register builds
        // any screen.
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
    }

    @After
    fun stopBackend() = backend.stop()

    private fun register(email: String, password: String) {
        val app = RuntimeEnvironment.getApplication()
        // Gives the active network the internet capability before the screen is built, so
        // connectivity checks made by the screen see it as online.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val screen = Robolectric.buildActivity(CmaCustomRegistrationActivity::class.java).setup().get()
        fun field(id: Int) = screen.findViewById<RoundedCornersInputEditText>(id)!!
        // Fields are filled through the custom edit text's inputText; the confirm field gets the
        // same password, so the two match.
        field(R.id.email_edit_text).inputText = email
        field(R.id.password_edit_text).inputText = password
        field(R.id.confirm_password_edit_text).inputText = password
        screen.findViewById<View>(R.id.sign_up_button)!!.performClick()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Allows 30 seconds; on timeout the message carries the latest dialog's text, which shows
        // any error the screen put up.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; dialog: ${dialogText()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Collects text depth-first from every TextView in the tree; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun dialogText(): String {
        // Returns an empty string when no dialog has been shown.
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return ""
        return texts(dialog.window!!.decorView).joinToString("\n")
    }

    private fun signInStatus(email: String, password: String): Int {
        // Signs in directly against the backend; a 200 means the credentials were accepted, and
        // any other code keeps the wait going.
        val c = URL(backend.baseUrl() + "/api/v0/user/current").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("$email:$password".toByteArray()))
        // Reading responseCode sends the request; the connection is closed before the code is
        // returned.
        return c.responseCode.also { c.disconnect() }
    }

    /** The encrypted registration creates the account that then signs in with the typed credentials. */
    @Test
    fun registrationCreatesTheAccount() {
        register("new.member@example.com", "club-member-1")
        waitFor("the new account") { signInStatus("new.member@example.com", "club-member-1") == 200 }
    }

    /** The server's refusal (406, errors in the body) becomes the "email already in use" prompt. */
    @Test
    fun emailInUseOffersToLogIn() {
        // This email must already exist in the backend's data for the refusal to happen.
        register("member@example.com", "another-password")
        // Compares against the string resource, so the check follows the app's own text.
        val message = RuntimeEnvironment.getApplication().getString(R.string.signup_already_email_exists)
        waitFor("the email-in-use prompt") { dialogText().contains(message) }
    }
}

/*
 * Starts a stub server for each test, types credentials into the club-branded access screen and
 * clicks log in, so the whole path from the form to the login sync runs. Before building the
 * screen, logIn marks the device as online, names the process after the package and clears
 * WorkManager's cached default instance. That lets the work enqueued by the login run in this
 * test. waitFor polls a condition while idling the main looper for up to 30 seconds. Its timeout
 * message includes the latest dialog's text, to show what the screen reported.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.view

import androidx.work.impl.WorkManagerImpl
import android.app.Dialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backendstub.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.virtuagym.presentation.screen.onboarding.view.FitnessOnboardingActivity
import velrato.android.virtuagym.presentation.screen.userlist.ShadowFirebaseMessaging
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The club-branded log in (email path) through the real Application, injection and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the log-in test of AccessActivityTest shares this shadow's otherwise).
@Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["sandbox.cmaaccess"])
class CmaAccessActivityTest {

    /**
     * Each test's server is started before it and stopped after it.
     */
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
    }

    @After
    fun stopBackend() = backend.stop()

    private fun logIn(email: String, password: String): CmaAccessActivity {
        val app = RuntimeEnvironment.getApplication()
        // Online, and WorkManager runs work in the app's default process only (Robolectric names none).
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        app.applicationInfo.processName = app.packageName
        // A WorkManager of an earlier test in this JVM (a static) would run none of this test's work.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        ShadowApplication.setProcessName(app.packageName)
        val screen = Robolectric.buildActivity(CmaAccessActivity::class.java).setup().get()
        // The custom field wraps an EditText, and the text is typed into that.
        screen.findViewById<RoundedCornersInputEditText>(R.id.email)!!.editText.setText(email)
        screen.findViewById<RoundedCornersInputEditText>(R.id.password)!!.editText.setText(password)
        screen.findViewById<View>(R.id.login_button)!!.performClick()
        return screen
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; dialog: ${dialogText()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Collects the text of every TextView under the view, depth-first in child order; other leaf
     * views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun dialogText(): String {
        // Returns an empty string when no dialog has been shown, so waitFor conditions simply stay
        // false.
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return ""
        return texts(dialog.window!!.decorView).joinToString("\n")
    }

    /** The typed credentials sign in, the login sync runs, and its end opens the onboarding. */
    @Test
    fun logInWithTheTypedCredentialsEndsInTheOnboarding() {
        val screen = logIn("member@example.com", "harbour-member")
        var next: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so the first one seen is kept in next
        // across polls.
        waitFor("the onboarding") { next = next ?: shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(FitnessOnboardingActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun wrongPasswordShowsTheInvalidCredentialsMessage() {
        logIn("member@example.com", "wrong")
        val message = RuntimeEnvironment.getApplication().getString(R.string.signuplogin_login_error_message)
        // A substring match, because the dialog's text also holds its title and buttons.
        waitFor("the error dialog") { dialogText().contains(message) }
    }
}

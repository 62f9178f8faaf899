/*
 * Exercises the main access screen against a stub server that runs per test. Log in and sign up
 * are driven either through the AccessFragment's listener or by clicking the form's views. Results
 * are read from prefs, the database, dialogs and started intents. Tests that need WorkManager to
 * run the login sync must call runWork before openAccess, because runWork names the process and
 * resets WorkManager's static instance. Asynchronous results are polled by waitFor for up to 30
 * seconds, while the device-limit test calls the access requester directly and blocks.
 */
package velrato.android.virtuagym.presentation.screen.access.virtuagym.view

import androidx.work.impl.WorkManagerImpl
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backendstub.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.common.domain.api.access.AccessRequester
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.domain.api.access.request.BasicAuthCMAUserCurrentApiRequestGet
import velrato.android.virtuagym.presentation.widget.splashscreen.view.AccessFragment
import velrato.android.virtuagym.presentation.screen.onboarding.loading.view.LoadingIntakeActivity
import velrato.android.virtuagym.presentation.screen.onboarding.view.FitnessOnboardingActivity
import velrato.android.virtuagym.presentation.screen.userlist.ShadowFirebaseMessaging
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.time.Duration

/** Log in and sign up on the access screen, through the real Application, injection and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseMessaging::class])
class AccessActivityTest {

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

    private fun openAccess(shown: Boolean = false): Pair<AccessActivity, AccessFragment.Listener> {
        // The device is online (Robolectric's default network has no internet capability).
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val intent = Intent(RuntimeEnvironment.getApplication(), AccessActivity::class.java)
            .putExtra("extra_use_google_smart_lock", false)
        // Smart Lock is turned off through the extra. The activity is only created unless shown
        // asks for start and resume, which the tests that click views use.
        val activity = Robolectric.buildActivity(AccessActivity::class.java, intent).create().apply { if (shown) start().resume() }.get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.access_fragment) as AccessFragment
        // The listener is what the form calls, so tests call it directly to skip typing.
        return activity to fragment.listener
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; dialog: ${latestDialogText()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first text of every TextView under the view, in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun latestDialogText(): String {
        // Returns an empty string when no dialog has been shown.
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return ""
        return texts(dialog.window!!.decorView).joinToString("\n")
    }

    /**
     * Resolves the string resource and checks it as a substring of the latest dialog's text.
     */
    private fun dialogSays(resId: Int): Boolean =
        latestDialogText().contains(RuntimeEnvironment.getApplication().getString(resId))

    /** The status the stand-in gives a sign-in with these credentials (no install, so no device check). */
    private fun signInStatus(email: String, password: String): Int {
        // Calls the server directly, outside the app. The Basic token is the Base64 of
        // "email:password", so "a:b" gives "YTpi".
        val c = java.net.URL(backend.baseUrl() + "/api/v0/user/current").openConnection() as java.net.HttpURLConnection
        val token = java.util.Base64.getEncoder().encodeToString("$email:$password".toByteArray())
        c.setRequestProperty("Authorization", "Basic $token")
        // Reading responseCode sends the request; the connection is closed afterwards.
        return c.responseCode.also { c.disconnect() }
    }

    /**
     * The sign-up callback must create the account (swapped with log in it would only try to sign in); the new
     * account goes on to the intake, whose steps (the birthday's among them) lead to its loading screen.
     */
    @Test
    fun signUpCreatesTheAccountAndGoesThroughTheIntake() {
        // Called before the screen exists, so the sync work that sign-up triggers can run.
        runWork()
        val (activity, listener) = openAccess(shown = true)
        // A 401 before sign-up shows the account does not exist yet, so the later 200 proves
        // sign-up created it.
        assertEquals(401, signInStatus("new@example.com", "new-password-1"))
        listener.onSignUp("new@example.com", "new-password-1")
        waitFor("the new account") { signInStatus("new@example.com", "new-password-1") == 200 }
        // peek leaves the intent in place, and the next line takes it to build the intake wizard.
        waitFor("the intake") { shadowOf(activity).peekNextStartedActivity() != null }
        val wizard = Robolectric.buildActivity(FitnessOnboardingActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        var next: Intent? = null
        // Clicks next up to 12 times, stopping once an intent appears. If the loading screen is
        // not reached by then, next stays null and the assertion fails.
        repeat(12) {
            if (next == null) {
                ShadowLooper.idleMainLooper()
                wizard.findViewById<View>(R.id.next_button)!!.performClick()
                ShadowLooper.idleMainLooper()
                next = shadowOf(wizard).nextStartedActivity
            }
        }
        assertEquals(LoadingIntakeActivity::class.java.name, next?.component?.className)
    }

    /** A granted log in clears the account error left by an earlier session (only the success path does). */
    @Test
    fun logInWithTheMemberAccountIsGranted() {
        val (_, listener) = openAccess()
        // Any value will do; only its removal shows that the success path ran.
        VelratoAppBase.prefs.putString("acount_error", "x")
        listener.onLogin("member@example.com", "harbour-member")
        waitFor("the granted login") { !VelratoAppBase.prefs.containsKey("acount_error") }
        assertTrue(!dialogSays(R.string.signuplogin_login_error))
    }

    /**
     * Returns null when no row has that id; the id is placed in the SQL as a number.
     */
    private fun clubName(id: Long): String? =
        (RuntimeEnvironment.getApplication() as Virtuagym).database.readableDatabase
            .rawQuery("SELECT ${ClubTable.NAME} FROM ${ClubTable.tableName} WHERE ${ClubTable.ID} = $id", null)
            .use { if (it.moveToFirst()) it.getString(0) else null }

    /** After the log in, the login sync signs in with the stored credentials and stores the user and club. */
    private fun runWork() {
        // WorkManager runs work in the app's default process only; Robolectric names no process.
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        // A WorkManager of an earlier test in this JVM (a static) would run none of this test's work.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        ShadowApplication.setProcessName(app.packageName)
    }

    @Test
    fun logInRunsTheLoginSyncIntoTheDatabase() {
        runWork()
        val (_, listener) = openAccess()
        listener.onLogin("member@example.com", "harbour-member")
        // Polls until the login sync has stored the club.
        waitFor("the login sync") { clubName(101) != null }
        assertEquals("Harbour Fitness", clubName(101))
        assertEquals("Sam", VelratoAppBase.prefs.getString("profile.firstname", ""))
    }

    /** Fields under 6 characters (an empty password, a 5-character email) get their errors, and nothing is sent. */
    @Test
    fun tooShortFieldsShowTheirErrorsAndSendNothing() {
        val (activity, _) = openAccess(shown = true)
        // The view of the single AccessFragment, holding both buttons and the fields.
        val form = activity.supportFragmentManager.fragments.filterIsInstance<AccessFragment>().single().requireView()
        val email = form.findViewById<RoundedCornersInputEditText>(R.id.email)!!
        val password = form.findViewById<RoundedCornersInputEditText>(R.id.password)!!
        form.findViewById<View>(R.id.login_button)!!.performClick() // opens the log in form
        email.editText.setText("a@b.c")
        // Advances the main looper two seconds, so delayed work from opening the form runs before
        // the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.findViewById<View>(R.id.login_button)!!.performClick() // sends it
        ShadowLooper.idleMainLooper()
        // The minimum of 6 is formatted into the message, and both fields must show the same text.
        val error = activity.getString(R.string.validate_minimum_required, 6)
        assertEquals(listOf(error, error), listOf(email.errorText, password.errorText))
        // An empty email in the presenter shows that nothing was submitted.
        assertEquals("", activity.presenter.email)
    }

    /** The launcher's form offers log in and sign up with their words; log in opens the e-mail and password fields. */
    @Test
    fun logInOpensTheEmailAndPasswordFields() {
        val (activity, _) = openAccess(shown = true)
        val form = activity.supportFragmentManager.fragments.filterIsInstance<AccessFragment>().single().requireView()
        val logIn = form.findViewById<TextView>(R.id.login_button)!!
        assertEquals(activity.getString(R.string.login), logIn.text.toString())
        assertEquals(activity.getString(R.string.sign_up), form.findViewById<TextView>(R.id.sign_up_button)!!.text.toString())
        // The fields are hidden until log in is clicked.
        assertEquals(View.GONE, form.findViewById<View>(R.id.input_fields)!!.visibility)
        logIn.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.input_fields)!!.visibility)
        // The email field sits directly inside the input container that became visible.
        assertEquals(form.findViewById<View>(R.id.input_fields), form.findViewById<View>(R.id.email)!!.parent)
    }

    @Test
    fun wrongPasswordShowsInvalidCredentials() {
        val (_, listener) = openAccess()
        listener.onLogin("member@example.com", "wrong")
        waitFor("the error dialog") { dialogSays(R.string.signuplogin_login_error_message) }
    }

    /**
     * The club-restricted sign-in sends this install; past the device limit the answer is 450 with
     * the installs to swap, and naming one of them to deactivate lets the sign-in through.
     */
    @Test
    fun deviceLimitAnswers450AndASwapLetsTheSignInThrough() {
        val (activity, _) = openAccess()
        // The cast reaches the AccessRequester behind the email path, so requests can be sent
        // without the form.
        val requester = activity.presenter.accessModel.emailAccessRequester.accessRequester as AccessRequester
        // Builds the club-restricted request with the app package, the credentials and an optional
        // install to deactivate, then blocks for the result.
        fun signIn(deactivate: String?) = requester.requestUserCurrent(
            BasicAuthCMAUserCurrentApiRequestGet(requester.appPackage, "member@example.com", "harbour-member", deactivate)
        ).toBlocking().value()
        // The server allows only one device for this account.
        backend.setDeviceLimit(1)
        VelratoAppBase.prefs.putString("install_id", "first-device")
        assertTrue(signIn(null).isSuccess)
        // Changing install_id between the calls makes them count as two installs.
        VelratoAppBase.prefs.putString("install_id", "second-device")
        val refused = signIn(null)
        assertEquals(450, refused.apiResponse.statusCode)
        // The 450 answer carries the installs that may be swapped, and each step must be present.
        val swap = refused.limitedDeviceResult!!.result!!.installsAvailableForSwap!!
        assertEquals(listOf("first-device"), swap.map { it.installGuid })
        // Naming the first install for deactivation lets the second one sign in.
        assertTrue(signIn("first-device").isSuccess)
    }
}

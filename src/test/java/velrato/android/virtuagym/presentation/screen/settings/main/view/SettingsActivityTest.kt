/*
 * Tests the settings hub with the real Application. The logout helper writes a signed-in session
 * into the preferences, confirms the logout prompt, idles the main looper until the screen
 * finishes and checks that the session keys are gone. The two logout tests then inspect what was
 * started afterwards. The privacy test uses a member on the backend stub and checks the server
 * after the privacy screen is left.
 */
package velrato.android.virtuagym.presentation.screen.settings.main.view

import org.robolectric.annotation.Config
import androidx.work.impl.WorkManagerImpl
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.virtuagym.presentation.screen.settings.privacy.view.UserPrivacySettingsActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The settings hub: logging out, privacy (real Application, injection, session handler, navigator, the backend stand-in). */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: WorkManager and the sync bus are statics that other tests' Applications leave behind.
@Config(instrumentedPackages = ["sandbox.settings"])
class SettingsActivityTest {

    /** Signs in with this kind of session, confirms the logout prompt and waits until the screen closes. */
    private fun logOut(authType: String): SettingsActivity {
        // Sets up the provider Picasso takes its context from, as it would be on a device.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // A WorkManager of an earlier test in this JVM (a static) would run none of this test's work.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // A session of the given auth type for user 1, read back below once the logout has cleared
        // it.
        VelratoAppBase.prefs.apply {
            putInt(1, "profile.userid")
            putString("profile.authtype", authType)
            putEncryptedString("profile.email", "member@example.com")
            putEncryptedString("profile.password", "harbour-member")
        }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.logout_settings)!!.performClick()
        // Confirms the logout prompt through its OK button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_ok)!!.performClick()

        val end = System.currentTimeMillis() + 10_000
        // Logout runs in the background; the screen finishing marks its end, within ten seconds of
        // wall time.
        while (!settings.isFinishing) {
            check(System.currentTimeMillis() < end) { "logout did not finish" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // The defaults coming back show both keys were removed.
        assertEquals(-1, VelratoAppBase.prefs.getInt("profile.userid", -1))
        assertEquals("", VelratoAppBase.prefs.getString("profile.authtype", ""))
        return settings
    }

    /** Confirming the logout prompt clears the stored session and opens the access screen. */
    @Test
    fun loggingOutClearsTheSessionAndOpensAccess() {
        val settings = logOut(VelratoPrefs.AUTH_TYPE_BASIC)
        val next = shadowOf(settings).nextStartedActivity
        // Only the simple class name is compared, the part after the last dot.
        assertEquals("CmaAccessActivity", next.component!!.shortClassName.substringAfterLast('.'))
    }

    /** A session signed in through the OAuth page is also ended there: the browser opens its logout page. */
    @Test
    fun oauthLogoutOpensTheLogoutPage() {
        logOut(VelratoPrefs.AUTH_TYPE_VG_OAUTH)
        // The logout page is started from the Application, not from the settings activity, so it
        // is read there.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        // The expected URL is the live OAuth logout endpoint string resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.vg_oauth_logout_endpoint_live), next.dataString)
    }

    /** A privacy option picked on the privacy screen (from the hub) is on the server once the member leaves it. */
    @Test
    fun aChangedPrivacyOptionReachesTheServer() {
        val member = LoggedInMember()
        // The finally block stops the member even when a wait fails.
        try {
            val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
            settings.findViewById<View>(R.id.privacy_settings)!!.performClick()
            // The privacy screen is built from the intent the hub started.
            val privacy = Robolectric.buildActivity(UserPrivacySettingsActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
            val rows = privacy.get().findViewById<ViewGroup>(R.id.options)!!
            member.await("the privacy settings did not load") { rows.visibility == View.VISIBLE }
            rows.getChildAt(1).performClick() // who sees the fitness profile: nobody
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
            // The change is expected on the server only after the screen is paused and stopped, as
            // when the member leaves it.
            privacy.pause().stop()
            member.await("the option did not reach the server") {
                member.call("newcomer", "GET", "user/current/privacy").contains("\"view_profile\":\"nobody\"")
            }
        } finally {
            member.stop()
        }
    }
}

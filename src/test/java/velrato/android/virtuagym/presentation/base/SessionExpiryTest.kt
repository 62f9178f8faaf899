/*
 * Runs a full sync through WorkManager while the progress overview screen is open, after changing
 * the stored password so that the server refuses it. The test polls the screen's next started
 * activity until the logout intent appears. It checks that the intent targets the access screen
 * with the session-expired message and that the old screen is finishing. It then opens that access
 * screen to confirm it starts nothing and stays open.
 */
package velrato.android.virtuagym.presentation.base

import org.robolectric.annotation.Config
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity
import velrato.android.virtuagym.presentation.screen.progress.overview.view.ProgressOverviewActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Session expiry: while a member's screen is open, the server stops accepting the stored
 * credentials; the next sync's 401 logs the member out to the access screen with the message, where they stay.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: WorkManager and the sync bus are statics that other tests' Applications leave behind.
@Config(instrumentedPackages = ["sandbox.sessionexpiry"])
class SessionExpiryTest {

    /**
     * Uses LoggedInMember's SEED setup for each test instance, and tearDown stops it.
     */
    private val member = LoggedInMember(LoggedInMember.SEED)

    @After
    fun tearDown() = member.stop()

    @Test
    fun aSyncRefusedWith401OpensTheAccessScreen() {
        val app = RuntimeEnvironment.getApplication() as Virtuagym
        // Names the process after the package, because WorkManager runs work only in the app's
        // default process.
        ShadowApplication.setProcessName(app.packageName)
        // The server no longer takes the password the app signs with.
        VelratoAppBase.prefs.putEncryptedString("profile.password", "changed-elsewhere")

        val screen = Robolectric.buildActivity(ProgressOverviewActivity::class.java,
            Intent(app, ProgressOverviewActivity::class.java)).setup().get()
        // Enqueues the full sync through a manager bound to this Application. The refused sync
        // answers later, hence the polling loop.
        SyncWorkerManager().apply { context = app }.enqueueSync(FitnessSyncWorkerType.FULL_SYNC.type)

        var next: Intent? = null
        // Polls for up to 30 seconds, idling the main looper each round. nextStartedActivity
        // removes the intent it returns, so the loop stops on the first one.
        val end = System.currentTimeMillis() + 30_000
        while (next == null) {
            check(System.currentTimeMillis() < end) { "no logout after the refused sync" }
            ShadowLooper.idleMainLooper()
            next = shadowOf(screen).nextStartedActivity
            Thread.sleep(20)
        }
        assertEquals(CmaAccessActivity::class.java.name, next!!.component!!.className)
        assertEquals(app.getString(R.string.session_expired_message), next!!.getStringExtra("extra_logged_message"))
        // The logout finishes the member's screen as well as opening the access screen.
        assertTrue(screen.isFinishing)
        // The session is over: the access screen stays until the member signs in again.
        val access = Robolectric.buildActivity(CmaAccessActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        // Nothing is started from the access screen, so it does not send the user on.
        assertNull(shadowOf(access).nextStartedActivity)
        assertFalse(access.isFinishing)
    }
}

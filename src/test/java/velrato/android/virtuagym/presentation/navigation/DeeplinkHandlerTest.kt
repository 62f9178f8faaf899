/*
 * Builds a plain FragmentActivity, takes the deep link handler from that activity's injected
 * component, and feeds the handler parsed URIs. It then reads the intent the activity was asked to
 * start. Before each link, the stored user id sets the login state: 1 counts as logged in and 0 as
 * logged out. The tests cover a numeric group id, a non-numeric id and a logged-out user.
 */
package velrato.android.virtuagym.presentation.navigation

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.DaggerFitnessActivityComponent

/** Deep links open their screen through the app's navigator, built by the activity's injection. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkHandlerTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Handles the link and gives the screen it opened. */
    private fun open(link: String, loggedIn: Boolean = true): android.content.Intent {
        // putInt takes the value first and the key second.
        VelratoAppBase.prefs.putInt(if (loggedIn) 1 else 0, "profile.userid")
        // The cast to the generated component implementation is needed because
        // createDeeplinkHandler is called on that class.
        val handler = (Injector.get(activity) as DaggerFitnessActivityComponent.FitnessActivityComponentImpl).createDeeplinkHandler()
        handler.handleDeepLink(Uri.parse(link), null)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun groupLinkOpensThatGroup() {
        val opened = open("fitapp://app.example/fitness/group/12")
        assertEquals("GroupDetailActivity", opened.component!!.shortClassName.substringAfterLast('.'))
        // 0 is the default, so a missing extra also fails the check.
        assertEquals(12, opened.getIntExtra("extra_group_id", 0))
    }

    @Test
    fun groupLinkWithoutAnIdOpensTheGroupOverview() {
        // "abc" is not a number, so the link falls back to the group overview.
        assertEquals("GroupOverviewActivity", open("fitapp://app.example/fitness/group/abc").component!!.shortClassName.substringAfterLast('.'))
    }

    @Test
    fun linkWhileLoggedOutOpensTheAccessScreen() {
        val opened = open("fitapp://app.example/fitness/group/12", loggedIn = false)
        // Matches any target class whose name contains "Access".
        assertEquals(true, opened.component!!.className.contains("Access"))
    }
}

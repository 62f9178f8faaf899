/*
 * Drives the coach app through its UI under Robolectric to check the client picker that the
 * activity library opens. Each test taps the library tab's activities card, has the activity
 * browser open the coach navigation, and takes the started SelectCoachClientActivity. It then
 * waits until the picker's client list holds the expected count before it touches any row. The
 * first test ticks one client and reads the result intent. The second first moves the coach to
 * club 102 through the account tab's club switcher, then checks what the search returns in that
 * club.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.select.view

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity
import velrato.android.virtuagym.presentation.screen.club.switcher.view.ClubSwitcherAdapter
import velrato.android.virtuagym.presentation.screen.coach.CoachAtHome
import velrato.android.virtuagym.presentation.screen.coach.clubswitcher.view.CoachClubSwitcherActivity
import velrato.android.virtuagym.presentation.screen.coach.next
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The coach picks the clients for activities of the library: the ticked client's weight goes back to the activity browser that asked. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.coachselect"])
class SelectCoachClientActivityTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own CoachAtHome, and
     * tearDown stops it afterwards.
     */
    private val at = CoachAtHome()

    @After
    fun tearDown() = at.stop()

    @Test
    fun theTickedClientGoesBackToTheActivityLibrary() {
        // Tab 2 is the library. Idling the main looper lets the tab's fragment create its view
        // before requireView is called.
        at.home.selectTab(2)
        ShadowLooper.idleMainLooper()
        at.home.navigationItems[2].fragment.requireView().findViewById<View>(R.id.activities_card)!!.findViewById<View>(R.id.card)!!.performClick()
        val browser = next(at.home) as ActivityBrowserActivity
        browser.openCoachNavigation() // the activities picked and their day chosen
        val select = next(browser) as SelectCoachClientActivity
        // Waiting for both clients keeps the later indexOfFirst from returning -1, which would
        // make the view holder lookup fail.
        at.coach.await("the clients") { select.getClients().size == 2 }
        val list = select.findViewById<RecyclerView>(R.id.client_list)!!
        // A RecyclerView creates view holders only after a measure and layout pass, so without
        // this findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // The row is found by first name, so the test does not depend on the order of the list.
        list.findViewHolderForAdapterPosition(select.getClients().indexOfFirst { it.coachClient.firstname == "Rosa" })!!.itemView.performClick()
        select.findViewById<View>(R.id.fab_continue)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        val rosa = select.getClients().first { it.coachClient.firstname == "Rosa" }.coachClient
        @Suppress("UNCHECKED_CAST")
        val picked = shadowOf(select).resultIntent.getSerializableExtra("extra_selected_users") as List<UserWeight>
        // With one row ticked, the extra must hold exactly one entry: that client's id widened to
        // Long, paired with their weight.
        assertEquals(listOf(rosa.userId!!.toLong() to rosa.weight), picked.map { it.userId to it.amount })
    }

    /** A coach of two clubs searches a full name: only the current club's clients come back, not the other club's namesake. */
    @Test
    fun aFullNameSearchFindsOnlyClientsOfTheCurrentClub() {
        // Rosa Bakker joins the coach's other club (102); the seed's Rosa Vermeer is a client in club 101.
        at.coach.other("bakker")
        // These calls are made as the other user, so the name and the club 102 membership belong
        // to that namesake and not to the coach.
        at.coach.call("bakker", "PUT", "user/current", """{"firstname":"Rosa","lastname":"Bakker"}""")
        at.coach.call("bakker", "POST", "user/current/clubs", """{"club_id":102}""")
        // The coach switches to club 102 on the account tab's club card: its clients are synced beside club 101's.
        at.home.selectTab(3)
        ShadowLooper.idleMainLooper()
        at.home.navigationItems[3].fragment.requireView().findViewById<View>(R.id.club_account_card)!!.findViewById<View>(R.id.top_button)!!.performClick()
        at.coach.await("the club switcher") { shadowOf(at.home).peekNextStartedActivity() != null }
        val switcher = next(at.home) as CoachClubSwitcherActivity
        val clubs = switcher.findViewById<RecyclerView>(R.id.list)!!
        // Both clubs, 101 and 102, must be listed before the 102 row can be found and tapped.
        at.coach.await("the coach's clubs") { (clubs.adapter?.itemCount ?: 0) == 2 }
        at.awaitSyncs()
        clubs.measure(1080, 1920); clubs.layout(0, 0, 1080, 1920)
        clubs.findViewHolderForAdapterPosition((clubs.adapter as ClubSwitcherAdapter).items.indexOfFirst { it.clubId == 102L })!!
            .itemView.findViewById<View>(R.id.root)!!.performClick()
        // The switcher finishes once the switch is done. The sync wait after it lets club 102's
        // data land before the library is opened again.
        at.coach.await("the switch") { switcher.isFinishing }
        at.awaitSyncs()

        at.home.selectTab(2)
        ShadowLooper.idleMainLooper()
        at.home.navigationItems[2].fragment.requireView().findViewById<View>(R.id.activities_card)!!.findViewById<View>(R.id.card)!!.performClick()
        val browser = next(at.home) as ActivityBrowserActivity
        browser.openCoachNavigation()
        val select = next(browser) as SelectCoachClientActivity
        // Club 102 has exactly one client, so a count of 1 shows that the list now comes from the
        // new club.
        at.coach.await("club 102's client") { select.getClients().size == 1 }
        val search = select.findViewById<View>(R.id.search_bar)!!.findViewById<EditText>(R.id.search)!!
        search.setText("Vermeer") // no client of club 102
        at.coach.await("no match") { select.getClients().isEmpty() }
        // The assert pins the result to club 102's client alone. Club 101's client, whose name
        // this is, never comes back.
        search.setText("Rosa Vermeer")
        at.coach.await("the matches") { select.getClients().isNotEmpty() }
        assertEquals(listOf("Rosa Bakker" to 102L), select.getClients().map { it.coachClient.fullName to it.coachClient.clubId })
    }
}

/*
 * Builds the visit-detail screen under Robolectric for the seed's member, waits until its view
 * model stops showing the loader, and then checks the visits in the resulting state.
 */
package velrato.android.visit_history.screen.visits

import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember

/** The member's visit history: the club's check-ins of the member, from the server, newest first, rejected ones left out. */
@RunWith(RobolectricTestRunner::class)
class VisitDetailActivityTest {

    // The seed's member (three check-ins at club 101, one rejected), logged in as the app keeps the session.
    private val member = LoggedInMember(LoggedInMember.SEED)

    /**
     * JUnit runs this after each test, whether the test passed or failed.
     */
    @After
    fun tearDown() = member.stop()

    @Test
    fun showsTheVisitsTheClubKeptForTheMember() {
        val me = JsonParser.parseString(member.call(LoggedInMember.SEED, "GET", "user/current")).asJsonObject["result"].asJsonObject
        // Picks the membership of club 101 out of member_ids. If the user has no membership there,
        // first throws NoSuchElementException.
        val memberId = me["member_ids"].asJsonArray.map { it.asJsonObject }.first { it["club_id"].asLong == 101L }["member_id"].asLong
        // Both preferences are written before the activity is built, so they are in place when
        // setup() drives it through create, start and resume.
        VelratoAppBase.prefs.putLong(101, "profile.primary_club")
        VelratoAppBase.prefs.putLong(memberId, "member.member_id")

        val activity = Robolectric.buildActivity(VisitDetailActivity::class.java).setup().get()
        // Polls at most 300 times, 50 ms apart (about 15 s in all), idling the main looper so
        // posted work runs. Once the loader is off, the remaining rounds do nothing.
        repeat(300) { if (activity.viewModel.getState().showLoader) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }

        val state = activity.viewModel.getState()
        assertFalse(state.showLoader)
        assertEquals(listOf("warning", "ok"), state.visits.map { it.status })
        // Newest first: the larger millisecond check-in comes first.
        assertEquals(listOf(1796149260000L, 1794905520000L), state.visits.map { it.checkInTimestamp.millis })
        assertEquals(setOf(memberId), state.visits.map { it.memberId }.toSet())
        // One page held them all: no next page to load.
        assertNull(state.nextPageSyncFrom)
    }
}

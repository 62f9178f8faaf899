/*
 * Opens ChallengeDetailActivity for challenge 1 against LoggedInMember's backend and drives that
 * backend through member.call as named users. One test joins through the presenter and polls the
 * joined list. The other seeds joins and a message first, then polls the whole view tree for the
 * expected texts. The member is stopped after every test.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The challenge detail screen through the real Application, injection and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChallengeDetailActivityTest {

    private val member = LoggedInMember()

    @After
    fun tearDown() = member.stop()

    /**
     * Always asks for challenge id 1, the id that the checks below look for.
     */
    private fun open(): ChallengeDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChallengeDetailActivity::class.java).putExtra("extra_challenge_id", 1L)
        return Robolectric.buildActivity(ChallengeDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the raw response body of challenge/joined for user newcomer. The tests match a
     * substring of it rather than parsing it.
     */
    private fun joined() = member.call("newcomer", "GET", "challenge/joined")

    /**
     * Collects the text of every TextView, walking the tree depth-first in child order. Views that
     * are neither TextViews nor ViewGroups add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun joiningPutsTheChallengeAmongTheMembersChallenges() {
        val activity = open()
        // The challenge must not be joined yet; otherwise the await below would prove nothing.
        check(!joined().contains("\"challenge_id\":1"))
        // The join button works once the challenge has come from the server.
        member.await("the challenge did not load") { activity.challenge != null }
        // Calling the presenter only works after the challenge has loaded, hence the await above.
        activity.presenter.joinChallenge()
        member.await("the challenge was not joined") { joined().contains("\"challenge_id\":1") }
    }

    @Test
    fun aJoinedChallengeFillsItsLeaderboardUpdatesAndInformationTabs() {
        // Creates the user "rival" before any call made as that user.
        member.other("rival")
        member.call("rival", "PUT", "challenge/1/join", "{\"join\":1}")
        member.call("newcomer", "PUT", "challenge/1/join", "{\"join\":1}")
        member.call("rival", "POST", "challenge/1/message", "{\"message\":\"First 10 km done\"}")
        val activity = open()
        // Leaderboard (the member's own row: 0 km so far), updates (the rival's post) and information (the description).
        val expected = listOf("0 km", "First 10 km done", "Run or cycle 100 km in December.")
        // Searches the whole window, so texts on any pager page that has been created count.
        member.await("the tabs stayed empty") { texts(activity.window.decorView).containsAll(expected) }
        // Exactly three tabs: leaderboard, updates and information.
        check(activity.findViewById<ViewPager>(R.id.pager).adapter!!.count == 3)
    }
}

/*
 * Runs the group detail screen for group 1 against the backend. Joining through the presenter must
 * add the member to the group's member list. A refresh must bring the group's header and
 * description into the list. Member lookups go through the newcomer account, and each wait polls
 * until its condition holds.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.view

import android.content.Intent
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupHeaderItem
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** Joining a group on its detail screen, through the real Application, injection and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupDetailActivityTest {

    // A member who is in no group yet.
    private val member = LoggedInMember()

    @After
    fun tearDown() = member.stop()

    /**
     * Raw JSON of group 1's members as seen by the newcomer account; the checks search it for the
     * member's id.
     */
    private fun members() = member.call("newcomer", "GET", "group/1/members")

    @Test
    fun joiningMakesTheMemberPartOfTheGroup() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity::class.java).putExtra("extra_group_id", 1)
        val activity = Robolectric.buildActivity(GroupDetailActivity::class.java, intent).setup().get()
        // Precondition: the member must not be in the group yet, or the join would prove nothing.
        check(!members().contains("\"id\":${member.id}"))
        // Joins through the presenter directly instead of through a button.
        activity.presenter.joinGroup()
        member.await("the member did not join") { members().contains("\"id\":${member.id}") }
    }

    /** A group not yet stored: pulled to refresh, it shows its header from the server. */
    @Test
    fun aGroupNotYetStoredShowsItsHeaderAfterARefresh() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity::class.java).putExtra("extra_group_id", 1)
        val activity = Robolectric.buildActivity(GroupDetailActivity::class.java, intent).setup().get()
        // Starts the refresh that fetches the group from the server.
        activity.onRefresh()
        val adapter = activity.adapter
        // The list binds the header row as it lays it out.
        member.await("the header") { adapter.items.any { it is GroupHeaderItem } && activity.findViewById<TextView>(R.id.group_description)?.text?.isNotEmpty() == true }
        assertEquals("Everyone at the club.", activity.findViewById<TextView>(R.id.group_description)!!.text.toString())
    }
}

/*
 * Checks the member's groups against what the server holds. The overview must list a group joined
 * on the server once the joined-groups sync has filled the local database. The detail menu's leave
 * item must remove the member. The member search must list the group's other members. Joins happen
 * on the backend with PUT before any screen opens, so each screen starts from the server's state.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.view

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import velrato.android.common.domain.model.group.Group
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailActivity
import velrato.android.virtuagym.presentation.screen.group.membersearch.view.GroupMembersActivity
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItem
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The member's groups: the overview, leaving a group and a group's member list, against what the server keeps. */
@RunWith(RobolectricTestRunner::class)
class GroupOverviewActivityTest {

    private val member = LoggedInMember()

    @After
    fun tearDown() = member.stop()

    /**
     * Raw JSON of group 1's members as fetched by the newcomer account; the checks match on its
     * user_id field.
     */
    private fun members() = member.call("newcomer", "GET", "group/1/members")

    @Test
    fun theOverviewListsTheJoinedGroup() {
        // Joins group 1 on the server before the overview is built.
        member.call("newcomer", "PUT", "group/1/join", "{\"join\":1}")
        val activity = Robolectric.buildActivity(GroupOverviewActivity::class.java).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.recycler_view).adapter as GroupOverviewAdapter
        // The joined groups come from the local database after the joined-groups sync.
        member.await("the joined group was not listed") {
            adapter.items.filterIsInstance<GroupOverviewItem>().map { it.name to it.joined } == listOf("Harbour Fitness community" to true)
        }
    }

    @Test
    fun leavingAGroupFromItsMenu() {
        member.call("newcomer", "PUT", "group/1/join", "{\"join\":1}")
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity::class.java).putExtra("extra_group_id", 1)
        val activity = Robolectric.buildActivity(GroupDetailActivity::class.java, intent).setup().get()
        // Precondition: the member is in the group before the leave item is tapped.
        check(members().contains("\"user_id\":${member.id}"))
        shadowOf(activity).clickMenuItem(R.id.menu_leave_group)
        member.await("the member did not leave") { !members().contains("\"user_id\":${member.id}") }
    }

    @Test
    fun aGroupsMembersLeaveOutTheViewer() {
        // Creates a second account on the backend, which then joins, so the group has another
        // member.
        member.other("fiona")
        member.call("fiona", "PUT", "group/1/join", "{\"join\":1}")
        member.call("newcomer", "PUT", "group/1/join", "{\"join\":1}")
        // The screen gets the group itself in extra_remote; its id is 1.
        val group = Group(1, "Harbour Fitness community", "", "en", true, true, true, 3, true, false, 101, null, null, false)
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupMembersActivity::class.java).putExtra("extra_remote", group)
        val activity = Robolectric.buildActivity(GroupMembersActivity::class.java, intent).setup().get()
        // Exactly these two names, in this order, are expected.
        member.await("the members were not listed") { activity.adapter.items.map { it.name } == listOf("Sam Member", "fiona") }
    }
}

/*
 * Checks that the followers, followings and likers screens each list the member names the server
 * reports. It also checks that the followers screen shows its empty and offline messages. Each
 * test has the shared LoggedInMember create other members and make server calls as one of them. It
 * then opens the screen with an id extra and polls the adapter's names through member.await until
 * they match.
 */
package velrato.android.virtuagym.presentation.screen.userlist.view

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import velrato.android.virtuagym.presentation.screen.followers.view.UserFollowersActivity
import velrato.android.virtuagym.presentation.screen.following.view.UserFollowingsActivity
import velrato.android.virtuagym.presentation.screen.likers.stream.view.StreamItemLikersActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The lists of people: a member's followers and followings, and who liked a post, as the server keeps them. */
@RunWith(RobolectricTestRunner::class)
class UserListsTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own member, which
     * tearDown stops afterwards.
     */
    private val member = LoggedInMember()

    @After
    fun tearDown() = member.stop()

    /**
     * The activity is built and fully set up once, and a reader is returned rather than a list, so
     * each await poll sees the adapter's current names as the load finishes. For example,
     * followersOfAMember expects exactly listOf("fan").
     */
    private fun <T : UsersListActivity> names(type: Class<T>, extras: Intent.() -> Unit): () -> List<String> {
        val intent = Intent(RuntimeEnvironment.getApplication(), type).apply(extras)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        return { activity.adapter.items.map { it.name } }
    }

    @Test
    fun followersOfAMember() {
        val friend = member.other("friend")
        member.other("fan")
        // The fan follows the friend through the server, so the friend's followers are the fan
        // alone.
        member.call("fan", "PUT", "user/$friend/follow", "{\"follow\":1}")
        val shown = names(UserFollowersActivity::class.java) { putExtra("extra_remote_group_id", friend.toInt()) }
        member.await("the follower was not listed") { shown() == listOf("fan") }
    }

    @Test
    fun followingsOfAMember() {
        val friend = member.other("friend")
        val idol = member.other("idol")
        // Here it is the friend who follows, so the friend's followings are the idol alone.
        member.call("friend", "PUT", "user/$idol/follow", "{\"follow\":1}")
        val shown = names(UserFollowingsActivity::class.java) { putExtra("extra_remote_group_id", friend.toInt()) }
        member.await("the followed member was not listed") { shown() == listOf("idol") }
    }

    @Test
    fun likersOfAPost() {
        val friend = member.other("friend")
        member.other("fan")
        // The new message's id is the first "message_id" number in the reply to the post call; the
        // !! fails the test if the reply holds none.
        val post = Regex("\"message_id\":(\\d+)").find(member.call("friend", "POST", "user/$friend/message", "{\"message\":\"5 km today\"}"))!!.groupValues[1]
        member.call("fan", "PUT", "message/$post/like", "{\"like\":1}")
        val shown = names(StreamItemLikersActivity::class.java) {
            putExtra("extra_entity_type", StreamItemLikersActivity.Type.MESSAGE).putExtra("extra_entity_id", post.toInt())
        }
        member.await("the liker was not listed") { shown() == listOf("fan") }
    }

    /** A list with nobody in it says so; without a network the list says that instead and asks nothing. */
    @Test
    fun anEmptyListAndNoNetworkShowTheirMessages() {
        val friend = member.other("friend")
        val app = RuntimeEnvironment.getApplication()
        val message = { activity: UsersListActivity -> activity.findViewById<View>(R.id.no_content).findViewById<TextView>(R.id.text).text.toString() }
        val followers = { Robolectric.buildActivity(UserFollowersActivity::class.java,
            Intent(app, UserFollowersActivity::class.java).putExtra("extra_remote_group_id", friend.toInt())).setup().get() }
        val empty = followers()
        // This first screen is polled because its empty message only appears once the load has
        // returned an empty list.
        member.await("the empty state was not shown") { message(empty) == app.getString(R.string.user_followers_no_content) }

        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Robolectric's connectivity shadow now reports fresh capabilities, with nothing added,
        // for the active network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        // Checked at once, without await: the second screen must show the no-network message
        // straight from setup.
        check(message(followers()) == app.getString(R.string.error_no_network_connection))
    }
}

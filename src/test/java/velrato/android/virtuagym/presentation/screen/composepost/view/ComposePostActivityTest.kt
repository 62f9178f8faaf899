/*
 * Checks that a post written on the compose screen reaches the right wall or group on the backend,
 * and that the screen then opens the matching page. Every test goes through post. It starts the
 * activity with the given extras, types the text, optionally picks a recipient in the spinner and
 * taps send. It then polls until the screen starts its next activity. Each test reads the backend
 * through get to confirm where the text was stored.
 */
package velrato.android.virtuagym.presentation.screen.composepost.view

import android.content.Intent
import android.widget.Spinner
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailActivity
import velrato.android.virtuagym.presentation.screen.profile.view.UserProfileActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** Writing a post on the compose screen, through the real Application, injection and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComposePostActivityTest {

    /**
     * Logged in as the seed member for each test instance. tearDown stops it after every test.
     */
    private val member = LoggedInMember(LoggedInMember.SEED)

    @After
    fun tearDown() = member.stop()

    private fun get(path: String) = member.call(LoggedInMember.SEED, "GET", path)

    /** Types the text, taps send and waits until the screen opens its next one. */
    private fun post(extras: Intent.() -> Unit, text: String, recipient: Int? = null): Intent {
        val intent = Intent(RuntimeEnvironment.getApplication(), ComposePostActivity::class.java).apply(extras)
        val activity = Robolectric.buildActivity(ComposePostActivity::class.java, intent).setup().get()
        activity.findViewById<TextView>(R.id.post)!!.setText(text)
        // The spinner index selects the recipient. The third test passes 1, the own-wall entry
        // listed under the member's name.
        recipient?.let { activity.findViewById<Spinner>(R.id.to_spinner)!!.setSelection(it) }
        shadowOf(activity).clickMenuItem(R.id.send)
        // The loop idles the main looper, checks for a started activity and sleeps 20 ms between
        // tries. After 10 s, check throws with the message rather than hanging.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            shadowOf(activity).nextStartedActivity?.let { return it }
            check(System.currentTimeMillis() < end) { "the post was not sent" }
            Thread.sleep(20)
        }
    }

    @Test
    fun postToAGroupLandsInTheGroupAndOpensIt() {
        val next = post({
            putExtra("extra_type", ComposePostActivity.Type.GROUP)
            putExtra("extra_id", 1)
            putExtra("extra_name", "Harbour Fitness community")
        }, "Who joins the Saturday ride?")
        assertEquals(GroupDetailActivity::class.java.name, next.component!!.className)
        // The group id from extra_id (1) must be passed on to the group page.
        assertEquals(1, next.getIntExtra("extra_group_id", 0))
        assertTrue(get("group/1/messages").contains("Who joins the Saturday ride?"))
    }

    /** With no target the post goes to the member's own wall and the own profile opens. */
    @Test
    fun postWithoutTargetGoesToTheOwnWall() {
        val next = post({}, "Ran 10 km today")
        assertEquals(UserProfileActivity::class.java.name, next.component!!.className)
        // With no target, the profile opened is the member's own, so its id must equal the
        // logged-in member's.
        assertEquals(member.id.toInt(), next.getIntExtra("extra_user_id", 0))
        assertTrue(get("user/${member.id}/updates").contains("Ran 10 km today"))
    }

    /** Writing to another member but picking "My followers" (below the member's name) posts on the own wall. */
    @Test
    fun ownWallPickedForAnotherMemberPostsOnTheOwnWall() {
        val rita = member.other("rita")
        post({
            putExtra("extra_type", ComposePostActivity.Type.ANOTHER_USER)
            putExtra("extra_id", rita.toInt())
            putExtra("extra_name", "Rita")
        }, "Rest day for me", recipient = 1)
        assertTrue(get("user/${member.id}/updates").contains("Rest day for me"))
        // The text must not reach the other member's wall as well.
        assertFalse(get("user/$rita/updates").contains("Rest day for me"))
    }
}

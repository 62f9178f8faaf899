/*
 * Drives the profile screen in Robolectric for a signed-in member: each test builds the activity
 * from an intent carrying a user id, waits on the member helper until the screen has loaded, then
 * checks views and presenter state. The follow test also reads the server's follower list, so the
 * result is confirmed on the backend and not only on screen.
 */
package velrato.android.virtuagym.presentation.screen.profile.view

import android.content.Intent
import android.view.View
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import velrato.android.virtuagym.presentation.screen.profile.presenter.UserProfilePresenter
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A member's profile: another member's shows their name and following them is kept by the server; one's own has no follow buttons. */
@RunWith(RobolectricTestRunner::class)
class UserProfileActivityTest {

    /**
     * A fresh member per test instance, since JUnit builds one instance per test; tearDown stops
     * it after each test.
     */
    private val member = LoggedInMember()

    @After
    fun tearDown() = member.stop()

    @Test
    fun followingAMemberFromTheirProfile() {
        val friend = member.other("friend")
        val intent = Intent(RuntimeEnvironment.getApplication(), UserProfileActivity::class.java)
            .putExtra(UserProfileActivity.EXTRA_USER_ID, friend.toInt())
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().visible().get()
        // The follow button being shown marks a loaded profile; the null-safe check keeps waiting
        // while the view is not inflated yet.
        member.await("the profile did not load") { activity.findViewById<View>(R.id.follow_button)?.isShown == true }
        check(activity.presenter.userProfile.userDisplayname == "friend")

        activity.findViewById<View>(R.id.follow_button).performClick()
        // Asks the server, as the friend, for the friend's followers until the signed-in member's
        // id appears in the raw JSON text.
        member.await("the follow was not kept") { member.call("friend", "GET", "user/$friend/followers").contains("\"user_id\":${member.id}") }
        member.await("the button did not turn to unfollow") { activity.findViewById<View>(R.id.unfollow_button).isShown }
    }

    /** On one's own profile there is nothing to follow: the button row is gone. */
    @Test
    fun theOwnProfileHasNoFollowButtons() {
        val intent = Intent(RuntimeEnvironment.getApplication(), UserProfileActivity::class.java)
            .putExtra(UserProfileActivity.EXTRA_USER_ID, member.id.toInt())
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().visible().get()
        // The own profile has no follow button to wait on, so loading is judged by the presenter's
        // header items being filled.
        member.await("the profile did not load") { activity.presenter.itemsByKey[UserProfilePresenter.MapKey.HEADER]!!.isNotEmpty() }
        check(activity.findViewById<View>(R.id.button_container).visibility == View.GONE)
    }
}

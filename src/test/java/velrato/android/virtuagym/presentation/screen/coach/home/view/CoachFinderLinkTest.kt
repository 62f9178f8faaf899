/*
 * Checks how a push notification leads the coach to the coach finder. The first test gives the
 * coach a profile in club 101 and delivers a message with a deeplink to FcmMessagingService. It
 * then takes the tapped notification's PendingIntent back out of the NotificationManager shadow
 * and builds the activity that intent targets. From there the finder and the profile are reached
 * through next and the lists' view holders. The second test shows that a push without a message
 * field posts nothing.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.view

import android.app.Activity
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import velrato.android.virtuagym.data.notification.fcm.FcmMessagingService
import velrato.android.virtuagym.presentation.screen.coach.CoachAtHome
import velrato.android.virtuagym.presentation.screen.coach.next
import velrato.android.virtuagym.presentation.screen.coach.showStatusBar
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.view.CoachDetailActivity
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view.CoachOverviewActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Find a coach in the coaching build. No screen of the coach home hands a link on (the feed's links are for members
 * only); the coach finder is reached, as in the member build, by the app's link /fitness/coachfinder: the coach at home
 * taps a push carrying it, which opens the screen the app gives every notification (HomeActivity) with the link, the
 * deep-link handler opens the finder, listing the club's coaches, and a coach tapped opens their profile as a coach
 * sees it (the edit option; the connect card is for members).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.coachfinderlink"])
class CoachFinderLinkTest {

    private val at = CoachAtHome()

    @After
    fun tearDown() = at.stop()

    @Test
    fun aCoachFinderLinkTappedByTheCoachListsTheClubsCoachesAndOpensTheirProfile() {
        // Creates the profile whose name and job title are checked in both the finder list and the
        // detail screen.
        at.coach.call(LoggedInMember.COACH, "POST", "coach/${at.coach.id}/profile", """{"club_id":101,"job_title":"Personal trainer","bio":"Strength"}""")
        showStatusBar()
        val app = RuntimeEnvironment.getApplication()
        // Calls onMessageReceived directly on a service built by Robolectric. The data carries the
        // message and deeplink keys.
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("app")
            .addData("message", "Meet our coaches").addData("deeplink", "fitapp://app.example/fitness/coachfinder").build())
        // The first posted notification with a contentIntent is the tap target. Its shadow's
        // savedIntent is the Intent the PendingIntent would send.
        val tapped = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.first { it.contentIntent != null }.contentIntent).savedIntent
        @Suppress("UNCHECKED_CAST")
        val opened = Robolectric.buildActivity(Class.forName(tapped.component!!.className) as Class<Activity>, tapped).setup().get()
        val finder = next(opened) as CoachOverviewActivity
        at.coach.await("the coaches") { finder.adapter.items.isNotEmpty() }
        // A single entry, formatted as first and last name plus job title, shows the finder holds
        // exactly the profile created above.
        assertEquals(listOf("Kim Coach, Personal trainer"), finder.adapter.items.map { "${it.coachProfile.firstName} ${it.coachProfile.lastName}, ${it.coachProfile.jobTitle}" })

        val list = finder.findViewById<RecyclerView>(R.id.coach_list)!!
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = next(finder) as CoachDetailActivity
        // A filled-in job title shows the profile has finished loading.
        at.coach.await("the coach's profile") { detail.findViewById<TextView>(R.id.coach_job_title)!!.text.toString() == "Personal trainer" }
        // The edit button must be visible in the coach's view of their own profile.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.edit_profile_button)!!.visibility)
    }

    @Test
    fun aPushWithoutAMessageIsIgnored() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("app")
            .addData("subject", "Coaches").addData("deeplink", "fitapp://app.example/fitness/coachfinder").build())
        // Zero notifications means the service dropped the push before posting anything.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}

/*
 * Follows one path through the coach finder from start to end. A login sync fills the local data,
 * and a coach profile is created on the backend for club 101. A push message carrying the
 * coach-finder deep link becomes a notification, and tapping it leads through the home to the
 * coach list. The test then opens the listed coach's profile, confirms the connect dialog and
 * polls the backend until the assignment is stored. Each step needs the one before it.
 */
package velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.sync.worker.SyncType
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.data.notification.fcm.FcmMessagingService
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.screen.coach.next
import velrato.android.virtuagym.presentation.screen.coach.showStatusBar
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.view.CoachDetailActivity
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.view.ConnectDisconnectWithCoachCard
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Find a coach, reached as the app reaches it: only by the app's deep link /fitness/coachfinder. A member
 * taps a push notification carrying that link; the home hands it to the deep-link handler, which opens the coach
 * finder listing the coaches of the member's club from the stand-in. A coach tapped opens their profile, whose
 * connect card assigns the coach to the member at the club.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.coachfinder"])
class CoachOverviewActivityTest {

    /**
     * Seeded member whose backend the test calls and polls; tearDown stops it so the next test
     * gets a fresh one.
     */
    private val member = LoggedInMember(LoggedInMember.SEED)

    @After
    fun tearDown() = member.stop()

    @Test
    fun aTappedCoachFinderLinkListsTheClubsCoachesAndTheMemberConnectsToOne() {
        showStatusBar()
        val app = RuntimeEnvironment.getApplication()
        // Sets the process name to the package name before the sync is enqueued, as the other
        // sync-driven tests do.
        ShadowApplication.setProcessName(app.packageName)
        val syncs = SyncWorkerManager().apply { context = app }
        syncs.enqueueSync(FitnessSyncWorkerType.LOGIN_SYNC.type)
        // The coach list is read after the login sync, so the test waits for it first; await
        // repeats the condition until it holds.
        member.await("the login sync") { !syncs.isSyncPending(SyncType.DEFAULT) }
        // Reads the coach account's own id from result.id of user/current, because the profile
        // path needs it.
        val coachId = JsonParser.parseString(member.call(LoggedInMember.COACH, "GET", "user/current")).asJsonObject["result"].asJsonObject["id"].asLong
        // Gives the coach a profile at club 101; its job title is what the list row is expected to
        // show.
        member.call(LoggedInMember.COACH, "POST", "coach/$coachId/profile", """{"club_id":101,"job_title":"Personal trainer","bio":"Strength"}""")

        // The app's real messaging service turns a message that carries a deeplink into a
        // notification.
        val push = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        push.onMessageReceived(RemoteMessage.Builder("app").addData("message", "Meet our coaches")
            .addData("deeplink", "fitapp://app.example/fitness/coachfinder").build())
        // Takes the first posted notification that has a content intent and recovers the intent
        // that tapping it would deliver.
        val tapped = shadowOf(shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.first { it.contentIntent != null }.contentIntent).savedIntent
        // The home receives the tapped intent and passes the link on; next() returns the activity
        // that the home started.
        val home = Robolectric.buildActivity(HomeActivity::class.java, tapped).setup().get()
        val finder = next(home) as CoachOverviewActivity
        // Idles the main looper on each poll so the list's loaded coaches reach the adapter.
        member.await("the coaches") { ShadowLooper.idleMainLooper(); finder.adapter.items.isNotEmpty() }
        // Each coach is rendered as "first last, job title"; exactly one coach is expected, the
        // one given a profile above.
        assertEquals(listOf("Kim Coach, Personal trainer"), finder.adapter.items.map { "${it.coachProfile.firstName} ${it.coachProfile.lastName}, ${it.coachProfile.jobTitle}" })

        val list = finder.findViewById<RecyclerView>(R.id.coach_list)!!
        // A RecyclerView has no child rows until it is measured and laid out; a 1080x1920 pass
        // makes row 0 clickable.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = next(finder) as CoachDetailActivity
        val card = detail.findViewById<ConnectDisconnectWithCoachCard>(R.id.connect_card)!!
        // The bottom action card is filled in later, so the test waits until it exists and is
        // visible.
        member.await("the connect card") { card.bottomActionCard?.visibility == View.VISIBLE }
        card.bottomActionCard!!.findViewById<View>(R.id.bottom_action_button)!!.performClick()
        // Confirms the dialog that the connect button opens.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_ok)!!.performClick()
        // Backend path of the member's coaches at club 101, built from the member id stored in
        // prefs (0 if the key is missing).
        val coaches = "club/101/member/${VelratoAppBase.prefs.getLong("member.member_id", 0)}/coaches"
        // Waits for exactly one coach record, then checks that it names the coach from the list.
        member.await("the coach assigned") { JSONArray(member.backend.records("member@example.com", coaches)).length() == 1 }
        assertEquals(finder.adapter.items[0].coachProfile.memberId,
            JSONArray(member.backend.records("member@example.com", coaches)).getJSONObject(0).getLong("coach_member_id"))
    }
}

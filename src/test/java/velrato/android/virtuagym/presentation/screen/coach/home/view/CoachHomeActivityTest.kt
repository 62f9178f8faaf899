package velrato.android.virtuagym.presentation.screen.coach.home.view

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessActivity
import velrato.android.virtuagym.presentation.screen.coach.CoachAtHome
import velrato.android.virtuagym.presentation.screen.coach.next
import velrato.android.virtuagym.presentation.screen.onboarding.habit.view.HabitIntakeActivity
import velrato.android.virtuagym.presentation.screen.onboarding.loading.view.LoadingIntakeActivity
import velrato.android.virtuagym.presentation.screen.onboarding.view.FitnessOnboardingActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.presentation.screen.userlist.ShadowFirebaseMessaging
import velrato.android.virtuagym.presentation.widget.splashscreen.view.AccessFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.time.Duration

/** The coaching build's start: a coach logs in on the launcher and lands on the coach home, which lists the club's members as clients. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["sandbox.coachhome"])
class CoachHomeActivityTest {

    /** The launcher's log in, the login sync, the intake and the app's home (Navigator.openHome): the coach home. */
    @Test
    fun theCoachLogsInOnTheLauncherAndLandsOnTheCoachHome() {
        val app = RuntimeEnvironment.getApplication()
        val coach = LoggedInMember(LoggedInMember.COACH)
        VelratoAppBase.prefs.removeWithPrefix("profile.") // signed out: the coach logs in on the launcher
        ShadowApplication.setProcessName(app.packageName)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        try {
            val intent = Intent(app, AccessActivity::class.java).putExtra("extra_use_google_smart_lock", false)
            val access = Robolectric.buildActivity(AccessActivity::class.java, intent).setup().get()
            (access.supportFragmentManager.findFragmentById(R.id.access_fragment) as AccessFragment).listener.onLogin("coach@example.com", "coach-pw")
            coach.await("the login sync") { shadowOf(access).peekNextStartedActivity() != null }
            val intake = next(access) as FitnessOnboardingActivity
            while (shadowOf(intake).peekNextStartedActivity() == null) {
                intake.findViewById<View>(R.id.next_button)!!.performClick()
                ShadowLooper.idleMainLooper()
            }
            ShadowChoreographer.setPaused(true) // the loading screen's endless animations wait for the clock
            val loading = next(intake) as LoadingIntakeActivity
            coach.await("the end of loading") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); loading.isFinishing }
            val habits = next(loading) as HabitIntakeActivity
            habits.findViewById<View>(R.id.get_started_button).performClick()
            coach.await("the home") { habits.isFinishing }
            assertEquals(CoachHomeActivity::class.java.name, shadowOf(habits).nextStartedActivity.component!!.className)
            assertEquals("|101|102|", VelratoAppBase.prefs.getString("profile.coach_clubs", ""))
        } finally {
            coach.stop()
        }
    }

    /** The clients tab comes first and lists the club's members from the stand-in; the search filters them by name. */
    @Test
    fun theClientsTabListsTheClubsMembersFilteredBySearch() {
        val at = CoachAtHome()
        try {
            assertEquals(listOf("CoachHomeClientListFragment", "CoachHomeFeedFragment", "CoachHomeLibraryFragment", "CoachHomeAccountFragment"),
                at.home.navigationItems.map { it.fragment.javaClass.simpleName })
            assertEquals(listOf("Rosa Vermeer", "Sam Member"), at.names())
            at.clients.presenter.searchState().query = "verm"
            at.clients.presenter.applySearch()
            at.coach.await("the search") { at.names() == listOf("Rosa Vermeer") }
        } finally {
            at.stop()
        }
    }

    /** The coach moves from the clients tab to the library: the clients' count no longer retitles the shared toolbar. */
    @Test
    fun theClientsTabLeftForTheLibraryLeavesTheToolbarToIt() {
        val at = CoachAtHome()
        try {
            at.home.findViewById<AHBottomNavigation>(R.id.bottom_navigation)!!.setCurrentItem(2)
            ShadowLooper.idleMainLooper()
            at.clients.showClientsCount(2) // as the clients' count comes in
            assertEquals(at.home.getString(R.string.library), at.home.supportActionBar!!.title)
        } finally {
            at.stop()
        }
    }
}

/*
 * Takes a seeded member through the login sync, opens the home and taps the Explore tab. It then
 * waits until the tab's visible text includes the club's challenge, its next class and a video
 * title. The next class's name is worked out from the backend's event list at run time, because it
 * depends on the current time. waitFor polls with a moving clock, and texts collects what is on
 * screen.
 */
package velrato.android.virtuagym.presentation.screen.home.explore.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.gson.JsonParser
import java.time.Duration
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import velrato.android.common.domain.sync.worker.SyncType
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The home's Explore tab: its cards show what the backend stand-in holds for the member's club (real Application, injection). */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: WorkManager and the sync bus are statics that other tests' Applications leave behind.
@Config(instrumentedPackages = ["sandbox.explore"])
class HomeExploreFragmentTest {

    /**
     * Seeded member; stopped after each test.
     */
    private val member = LoggedInMember(LoggedInMember.SEED)

    @After
    fun tearDown() = member.stop()

    /**
     * Polls the condition, moving the main looper's clock forward 200 ms each round so delayed
     * tasks run; fails after 30 seconds of wall time.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    /**
     * Collects the text of visible TextViews, depth first; a hidden view hides its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** After the login sync the member opens the home and taps Explore: the club's challenge, its next class and the VOD hosts' video. */
    @Test
    fun exploreShowsTheClubsChallengeClassesAndVideos() {
        val app = RuntimeEnvironment.getApplication()
        // Sets the process name to the package name before the sync is enqueued.
        ShadowApplication.setProcessName(app.packageName)
        val syncs = SyncWorkerManager().apply { context = app }
        syncs.enqueueSync(FitnessSyncWorkerType.LOGIN_SYNC.type)
        waitFor("the login sync") { !syncs.isSyncPending(SyncType.DEFAULT) }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Resuming the home starts another sync; the tabs are read only once it is done and the
        // navigation items exist.
        waitFor("the sync on resume") { home.navigationItems.isNotEmpty() && !syncs.isSyncPending(SyncType.DEFAULT) }

        // Next class: among club 101's events whose end (in seconds) is after now, the one with
        // the earliest start. With now = 1000 and ends of 900 and 2000, only the second event is
        // kept.
        val nextClass = JsonParser.parseString(member.call(LoggedInMember.SEED, "GET", "club/101/event")).asJsonObject.getAsJsonArray("result")
            .map { it.asJsonObject }.filter { it["event_end"].asLong > System.currentTimeMillis() / 1000 }.minBy { it["event_start"].asLong }["service_name"].asString

        // Index of the Explore tab; the bottom bar's child at that same index is tapped.
        val explore = home.navigationItems.indexOfFirst { it.fragment is HomeExploreFragment }
        home.findViewById<AHBottomNavigation>(R.id.bottom_navigation)!!.getChildAt(explore).performClick()
        val tab = home.navigationItems[explore].fragment.requireView()
        waitFor("the cards") { texts(tab).containsAll(listOf("100 km in December", nextClass, "Morning flow")) }
    }
}

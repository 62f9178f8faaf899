/*
 * Runs the member's home for a seeded member of club 101. The tests cover tab order, the club's
 * feature tiles, My plan's habits introduction, the Me tab's club card and devices widget, and the
 * Community stream. openTab builds the home and waits for the unique DEFAULT sync work to finish.
 * It then switches to a tab by fragment type and returns that fragment. The prefs written when the
 * member is created make club 101 the primary club before any home is built.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.view

import org.robolectric.annotation.Config
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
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
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.sync.worker.SyncType
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.FitbitConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.view.UserConnectionItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.club.detail.view.ClubDetailActivity
import velrato.android.virtuagym.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.model.CommunityGroupsItem
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.model.GroupCardGroupItem
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenTileItem
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenFragment
import velrato.android.virtuagym.presentation.screen.home.me.view.HomeMeFragment
import velrato.android.virtuagym.presentation.screen.home.myplan.view.HomeMyPlanFragment
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The member's home: the bottom tabs for a signed-in member (real Application, injection, backend stand-in). */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: WorkManager and the sync bus are statics that other tests' Applications leave behind.
@Config(instrumentedPackages = ["sandbox.home"])
class HomeActivityTest {

    private val member = LoggedInMember(LoggedInMember.SEED).also {
        // WorkManager runs work (the sync on resume) in the app's default process only; Robolectric names none.
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().packageName)
        // Club 101 becomes the primary and only club, so its home screen and card are the ones
        // shown.
        VelratoAppBase.prefs.putLong(101L, "profile.primary_club")
        VelratoAppBase.prefs.putString("profile.clubs", "101")
    }

    @After
    fun tearDown() = member.stop()

    /**
     * Idles the main looper between checks for up to 30 seconds; unlike the Explore test, it does
     * not move the clock forward.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Opens the home, waits for its sync on resume and shows the tab of this type. */
    private fun <T : Fragment> openTab(type: Class<T>): Pair<HomeActivity, T> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val syncs = WorkManager.getInstance(home)
        // Waits until the unique DEFAULT work exists and every entry is finished (succeeded,
        // failed or cancelled); an empty list means nothing has been enqueued yet.
        waitFor("the sync on resume") { syncs.getWorkInfosForUniqueWork(SyncType.DEFAULT.type).get().let { it.isNotEmpty() && it.all { w -> w.state.isFinished } } }
        // First tab whose fragment has the given type; -1 if there is none, which then fails on
        // the lookup below.
        val position = home.navigationItems.indexOfFirst { type.isInstance(it.fragment) }
        // Switches tabs without the smooth transition.
        home.navigationPresenter.setCurrentItem(position, false)
        ShadowLooper.idleMainLooper()
        return home to type.cast(home.navigationItems[position].fragment)
    }

    /**
     * Collects all text below the view, depth first, whether visible or not.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A club member's home: Home (the club's screen) first, then My plan and Explore, and Me last; the bottom bar shows them all. */
    @Test
    fun homeShowsTheMembersTabs() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        // The tabs appear after setup finishes, so the test polls for up to 10 seconds.
        while (home.navigationItems.isEmpty()) {
            check(System.currentTimeMillis() < end) { "no tabs" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val tabs = home.navigationItems.map { it.fragment.javaClass.simpleName }
        // Only the first three tabs and the last one are fixed; the tabs in between may vary.
        assertEquals(listOf("CustomHomeScreenFragment", "HomeMyPlanFragment", "HomeExploreFragment"), tabs.take(3))
        assertEquals("HomeMeFragment", tabs.last())
        // The bottom bar shows one item per navigation item.
        assertEquals(tabs.size, home.findViewById<AHBottomNavigation>(R.id.bottom_navigation)!!.itemsCount)
    }

    /** The club's home (no custom screen): a tile for each feature the synced club has on, none for those it has off. */
    @Test
    fun clubHomeShowsTilesOfTheClubsFeatures() {
        val (_, tab) = openTab(CustomHomeScreenFragment::class.java)
        val adapter = tab.requireView().findViewById<RecyclerView>(R.id.list)!!.adapter as MultiViewTypeAdapter
        waitFor("the tiles") { adapter.items.isNotEmpty() }
        val tiles = adapter.items.filterIsInstance<CustomHomeScreenTileItem>().map { it.title }
        assertTrue(tiles.containsAll(listOf("Schedule", "Challenges", "Calendar")))
        // The club has QR codes turned off, so no Scanner tile may appear.
        assertFalse("the club has QR codes off", "Scanner" in tiles)
    }

    /** My plan: the calendar's menu is offered, and a member without habits history gets the habits introduction. */
    @Test
    fun myPlanIntroducesHabits() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor("the tabs") { home.navigationItems.isNotEmpty() }
        // Position 1 is My plan, by the order checked in homeShowsTheMembersTabs.
        home.navigationPresenter.setCurrentItem(1, false)
        val tab = home.navigationItems[1].fragment as HomeMyPlanFragment
        // The introduction is a fragment added under the tag habit_introduction.
        waitFor("the habits introduction") { home.supportFragmentManager.findFragmentByTag("habit_introduction") != null }
        assertTrue(tab.isMyPlanMenuVisible)
    }

    /** Me: the member's name and their club with today's opening hours, from the synced user and club. */
    @Test
    fun meShowsTheMemberAndTheirClub() {
        val (_, tab) = openTab(HomeMeFragment::class.java)
        // The club name shows once the club is synced and the card is bound.
        waitFor("the club card") { "Harbour Fitness" in texts(tab.requireView()) }
        assertTrue("Sam Member" in texts(tab.requireView()))
    }

    /** Me > My devices > "Show all" opens the connection overview, whose user connection rows (Fitbit) bind their image and name. */
    @Test
    fun meOpensTheConnectionOverviewWithUserConnections() {
        val (home, tab) = openTab(HomeMeFragment::class.java)
        val widget = tab.requireView().findViewById<ViewGroup>(R.id.devices_and_connections_widget)!!
        assertTrue(home.getString(R.string.show_all) in texts(widget))
        // The widget's top button is its "Show all" action.
        widget.findViewById<View>(R.id.top_button)!!.performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(ConnectionOverviewActivity::class.java.name, started.component!!.className)
        val overview = Robolectric.buildActivity(ConnectionOverviewActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        val list = overview.findViewById<RecyclerView>(R.id.connection_list)!!
        // Tall enough to lay out every row, so the Fitbit row is among the children.
        list.measure(1080, 8000); list.layout(0, 0, 1080, 8000)
        // Exactly one user connection row must be Fitbit; single throws on zero or on several.
        val fitbit = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<UserConnectionItemDelegateAdapter.ViewHolder>().single { it.item is FitbitConnectionListItem }
        assertTrue(fitbit.itemView.findViewById<ImageView>(R.id.connection_image)!!.drawable != null)
        assertEquals(fitbit.item.name, fitbit.itemView.findViewById<TextView>(R.id.connection_name)!!.text.toString())
    }

    /** Me: the club card opens the club's detail, whose header shows the club. */
    @Test
    fun theClubCardOpensTheClubDetail() {
        val (home, tab) = openTab(HomeMeFragment::class.java)
        waitFor("the club card") { "Harbour Fitness" in texts(tab.requireView()) }
        tab.requireView().findViewById<View>(R.id.club_details_container)!!.performClick()
        val detail = Robolectric.buildActivity(ClubDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor("the club's header") { detail.findViewById<TextView>(R.id.club_name)!!.text == "Harbour Fitness" }
    }

    /** Community: the groups the member joined, then the stream with the member's own post. */
    @Test
    fun communityShowsJoinedGroupsAndTheStream() {
        // Posts on the member's own wall before the home opens, so the stream contains that
        // message.
        member.call(LoggedInMember.SEED, "POST", "user/${member.id}/message", "{\"message\":\"Who joins Saturday spinning?\"}")

        val (_, tab) = openTab(HomeCommunityFragment::class.java)
        val adapter = tab.requireView().findViewById<RecyclerView>(R.id.list)!!.adapter as MultiViewTypeAdapter
        // The groups come from the first item; any other item there gives an empty list.
        val groups = { (adapter.items.getOrNull(0) as? CommunityGroupsItem)?.groupItems.orEmpty().filterIsInstance<GroupCardGroupItem>().map { it.name } }
        waitFor("the stream and the joined groups") { adapter.items.any { it is StreamItem } && groups().isNotEmpty() }
        assertEquals(listOf("Harbour Fitness community"), groups())
        assertEquals(listOf("Who joins Saturday spinning?"), adapter.items.filterIsInstance<StreamItem>().map { it.socialUpdate.message })
        // Each row binds with its own delegate (a stream type on the groups row's key would be cast to it).
        val list = tab.requireView().findViewById<RecyclerView>(R.id.list)!!
        // Creates and binds a holder for every position; binding a row with the wrong delegate
        // would throw here.
        adapter.items.indices.forEach { adapter.onBindViewHolder(adapter.onCreateViewHolder(list, adapter.getItemViewType(it)), it) }
    }
}

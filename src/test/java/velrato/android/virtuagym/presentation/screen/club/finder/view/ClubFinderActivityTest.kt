package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.DaggerFitnessActivityComponent
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.ClubDetailActivity
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactItem
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListAdapter
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchDialog
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.presentation.screen.userlist.ShadowGoogleMap
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit

/**
 * The club finder over a stand-in map (Google Maps needs Play services, which this host lacks): the
 * map centres on the member's club, the clubs of the visible region fill the list, and the search
 * dialog offers the clubs' services.
 */
@RunWith(RobolectricTestRunner::class)
class ClubFinderActivityTest {

    private val member = LoggedInMember(LoggedInMember.SEED)

    @After
    fun tearDown() = member.stop()

    @Test
    fun theListShowsTheClubsOnTheMapAndOpensThePickedOne() {
        ShadowGoogleMap.reset()
        val app = RuntimeEnvironment.getApplication() as Virtuagym
        app.syncWorkerManager.enqueueSync(FitnessSyncWorkerType.CLUB_SYNC.type)
        member.await("the club sync did not store the club") {
            app.database.readableDatabase.rawQuery("SELECT COUNT(*) FROM ${ClubTable.TABLE_NAME}", null).use { it.moveToFirst() && it.getInt(0) == 1 }
        }
        // The club finder's deep link, as a banner or notification opens it.
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        (Injector.get(home) as DaggerFitnessActivityComponent.FitnessActivityComponentImpl).createDeeplinkHandler()
            .handleDeepLink(Uri.parse("fitapp://app.example/fitness/club/finder"), null)
        val finder = Robolectric.buildActivity(ClubFinderActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        // The map centres on the member's club: Harbour Fitness (Utrecht) is in view, Riverside Gym (Amersfoort, 20 km east) is not.
        member.await("the clubs of the visible region") { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); finder.drawnListItems.isNotEmpty() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // A tap on "Show clubs as a list" (its touch listener hands the tap to the bus) slides the list up.
        val footer = finder.findViewById<View>(R.id.club_finder_list_footer)
        footer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        footer.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(0, ClubFinderAnimatorHandler.getInstance().listCoordinatorLayout!!.top)
        val list = finder.findViewById<RecyclerView>(R.id.club_finder_list)
        assertEquals(listOf("Harbour Fitness"), (list.adapter as ClubFinderListAdapter).items.map { it.name })
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(ClubDetailActivity::class.java.name, shadowOf(finder).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSearchOffersTheServicesOfTheClubs() {
        val finder = Robolectric.buildActivity(ClubFinderActivity::class.java).setup().get()
        finder.findViewById<View>(R.id.fab).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = finder.supportFragmentManager.findFragmentByTag("ClubFinderSearchDialog") as ClubFinderSearchDialog
        member.await("the services") { dialog.services.isNotEmpty() }
        assertEquals(listOf("Sauna", "Swimming pool"), dialog.services.map { it.name })
    }

    /** Joining another club from its detail ends the loading once the join is answered. */
    @Test
    fun joiningAClubEndsTheLoading() {
        val riverside = ClubDetailItem(102, ClubContactItem(102, "Riverside Gym", null, null, null, null, null, null, false), null, null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), ClubDetailActivity::class.java).putExtra("extra_club_id", riverside)
        val detail = Robolectric.buildActivity(ClubDetailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        detail.findViewById<View>(R.id.join_club_button).performClick()
        member.await("the loading ended") { detail.findViewById<View>(R.id.loader).visibility != View.VISIBLE }
    }
}

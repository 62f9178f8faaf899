package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchDialog
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The club finder without its map: Google Maps needs Play services, which this host lacks, so the
 * map never gets ready and the map-bound parts (clubs in the visible region, their list, the search
 * result's camera move) can't run here. The search dialog's choice of services can.
 */
@RunWith(RobolectricTestRunner::class)
class ClubFinderActivityTest {

    private val member = LoggedInMember(LoggedInMember.SEED)

    @After
    fun tearDown() = member.stop()

    @Test
    fun theSearchOffersTheServicesOfTheClubs() {
        val finder = Robolectric.buildActivity(ClubFinderActivity::class.java).setup().get()
        finder.findViewById<View>(R.id.fab).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = finder.supportFragmentManager.findFragmentByTag("ClubFinderSearchDialog") as ClubFinderSearchDialog
        member.await("the services") { dialog.services.isNotEmpty() }
        assertEquals(listOf("Sauna", "Swimming pool"), dialog.services.map { it.name })
    }
}

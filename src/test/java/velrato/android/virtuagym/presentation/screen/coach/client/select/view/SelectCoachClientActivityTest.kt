package velrato.android.virtuagym.presentation.screen.coach.client.select.view

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.presentation.screen.coach.CoachAtHome
import velrato.android.virtuagym.presentation.screen.coach.next
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The coach picks the clients for activities of the library: the ticked client goes back to the activity browser that asked. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.coachselect"])
class SelectCoachClientActivityTest {

    private val at = CoachAtHome()

    @After
    fun tearDown() = at.stop()

    @Test
    fun theTickedClientGoesBackToTheActivityLibrary() {
        at.home.selectTab(2)
        ShadowLooper.idleMainLooper()
        at.home.navigationItems[2].fragment.requireView().findViewById<View>(R.id.activities_card)!!.findViewById<View>(R.id.card)!!.performClick()
        val browser = next(at.home) as ActivityBrowserActivity
        browser.openCoachNavigation() // the activities picked and their day chosen
        val select = next(browser) as SelectCoachClientActivity
        at.coach.await("the clients") { select.getClients().size == 2 }
        val list = select.findViewById<RecyclerView>(R.id.client_list)!!
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(select.getClients().indexOfFirst { it.coachClient.firstname == "Rosa" })!!.itemView.performClick()
        select.findViewById<View>(R.id.fab_continue)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        @Suppress("UNCHECKED_CAST")
        val picked = shadowOf(select).resultIntent.getSerializableExtra("extra_selected_users") as List<CoachClientListItem>
        assertEquals(listOf("Rosa"), picked.map { it.coachClient.firstname })
    }
}

/*
 * Robolectric tests that start on the coach home provided by CoachAtHome and work through its
 * views, menu or presenter. The backend behind that home keeps the requests it receives as records
 * per account and collection path. Each test checks those records as parsed JSON, or checks the
 * stored preferences. A fresh CoachAtHome is made for each test and stopped after it.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.view

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.coach.CoachAtHome
import velrato.android.virtuagym.presentation.screen.coach.client.detail.view.CoachClientDetailActivity
import velrato.android.virtuagym.presentation.screen.coach.next
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The coach adds a client from the coach home's menu: the member is created at the club with the coach assigned, and the
 * new client opens with the invitation, whose button sends the client the invite email through the club.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.coachaddclient"])
class AddClientActivityTest {

    /**
     * A new instance per test, since JUnit creates the test class anew for every test method;
     * tearDown stops it.
     */
    private val at = CoachAtHome()

    @After
    fun tearDown() = at.stop()

    /**
     * Parses the records the backend holds for the coach account under one collection path into a
     * JSONArray.
     */
    private fun records(collection: String) = JSONArray(at.coach.backend.records("coach@example.com", collection))

    @Test
    fun aClientAddedFromTheHomeIsCreatedAtTheClubWithTheCoachAssignedAndInvited() {
        // at.click returns the screen that the tapped view started, cast to the add-client screen.
        val add = at.click(at.home, R.id.fab_item_add) as AddClientActivity
        add.findViewById<EditText>(R.id.first_name_field)!!.setText("Noor")
        add.findViewById<EditText>(R.id.last_name_field)!!.setText("Bakker")
        add.findViewById<EditText>(R.id.email_field)!!.setText("noor@example.com")
        // Calls the presenter's save directly instead of stepping through the form.
        add.presenter.saveClient() // the add-client stepper's last step
        // The add screen finishes once the save is answered. next(add) then takes the client
        // screen it started.
        at.coach.await("the new client screen") { add.isFinishing }

        val detail = next(add) as CoachClientDetailActivity
        // The first member record supplies the member_id that builds the coaches and invite paths
        // below.
        val member = records("club/101/member").getJSONObject(0)
        assertEquals(listOf("Noor", "Bakker", "noor@example.com"), listOf("firstname", "lastname", "email").map { member.getString(it) })
        val assigned = records("club/101/member/${member.getLong("member_id")}/coaches").getJSONObject(0)
        // The assigned coach must be the logged-in member whose id is stored in prefs; 0 is read
        // if that key is missing.
        assertEquals(VelratoAppBase.prefs.getLong("member.member_id", 0), assigned.getLong("coach_member_id"))
        assertEquals("Noor Bakker", VelratoAppBase.prefs.sharedPreferences.getString("selected_coach_client.name", null))

        // The invitation fragment's view must exist before its positive button can be found.
        at.coach.await("the invitation") { detail.supportFragmentManager.findFragmentById(R.id.client_invitation_holder)?.view != null }
        detail.findViewById<View>(R.id.positive_button)!!.performClick()
        val invite = "club/101/member/${member.getLong("member_id")}/invite"
        at.coach.await("the invitation at the club") { records(invite).length() == 1 }
        assertEquals("send_invite_email", records(invite).getJSONObject(0).getString("action"))
    }

    @Test
    fun aClubWithoutACountryOpensTheAddressFormWithNoCountryPreselected() {
        // commit() writes synchronously, so the key is gone before the add screen reads the club.
        VelratoAppBase.prefs.sharedPreferences.edit().remove("primary_club.country_code").commit()
        val add = at.click(at.home, R.id.fab_item_add) as AddClientActivity
        val countries = add.findViewById<View>(R.id.address_form)!!.findViewById<Spinner>(R.id.countries)!!
        assertEquals(true, countries.count > 0)
        // The list is not empty, yet the selection stays at position 0.
        assertEquals(0, countries.selectedItemPosition)
    }

    /** The club lets the stand-in's coach create members: the home menu's add opens the add-client options, the first adding a client. */
    @Test
    fun theHomeMenusAddOpensTheAddClientOptionsForACoachAllowedToCreateMembers() {
        // The home's syncs are awaited before the menu is used.
        at.awaitSyncs()
        shadowOf(at.home).clickMenuItem(R.id.menu_item_add)
        val options = ShadowDialog.getLatestDialog() as? AlertDialog
        // A safe cast and ?. calls turn a missing AlertDialog into a null that fails the
        // assertion, instead of throwing. The !! on the next line then clicks the first option.
        assertEquals(at.home.resources.getStringArray(R.array.add_client_options)[0], options?.listView?.adapter?.getItem(0))
        options!!.listView.performItemClick(null, 0, 0)
        assertEquals(AddClientActivity::class.java.name, shadowOf(at.home).nextStartedActivity.component!!.className)
    }
}

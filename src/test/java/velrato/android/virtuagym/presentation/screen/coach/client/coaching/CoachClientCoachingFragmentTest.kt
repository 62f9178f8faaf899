/*
 * Tests the coaching tab of a client's detail with the coach from CoachAtHome. edit switches the
 * detail's pager to the fourth tab, taps a card's top button and returns the editor it opens. The
 * tests save through the menu and then read the medical_info table for what was stored. The first
 * case saves an intake goal and an emergency contact. The second enables questionnaires and ticks,
 * unticks and reopens the mandatory intake, expecting the stored value to go from 1 to 0 and the
 * box to read back unchecked.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.presentation.screen.coach.CoachAtHome
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.EditIntakeActivity
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view.EditMedicalInfoActivity
import velrato.android.virtuagym.presentation.screen.coach.client.detail.view.CoachClientDetailActivity
import velrato.android.virtuagym.presentation.screen.coach.next
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The client's coaching tab: the intake's main goal, its mandatory intake and the medical card's emergency contact, each edited and stored for the client. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.coachcoaching"])
class CoachClientCoachingFragmentTest {

    private val at = CoachAtHome()

    @After
    fun tearDown() = at.stop()

    /**
     * Returns every value in medical_info whose type matches the LIKE pattern, as strings in
     * cursor order; the default % matches all rows.
     */
    private fun stored(type: String = "%") = (RuntimeEnvironment.getApplication() as Virtuagym).database.readableDatabase
        .rawQuery("select value from medical_info where type like ?", arrayOf(type)).use { c -> (0 until c.count).map { c.moveToPosition(it); c.getString(0) } }

    private fun edit(detail: CoachClientDetailActivity, card: Int): android.app.Activity {
        // Index 3 is the coaching tab; setting it and idling lets that page's fragment create its
        // view.
        detail.findViewById<ViewPager>(R.id.pager)!!.currentItem = 3
        ShadowLooper.idleMainLooper()
        // requireView throws if the tab's fragment has no view yet.
        detail.tabAdapter.getItem(3).requireView().findViewById<View>(card)!!.findViewById<View>(R.id.top_button)!!.performClick()
        return next(detail)
    }

    @Test
    fun theIntakeGoalAndTheEmergencyContactAreStoredForTheClient() {
        // The client is picked from the home list by full name.
        val detail = at.tapClient("Rosa Vermeer") as CoachClientDetailActivity
        val intake = edit(detail, R.id.intake_card) as EditIntakeActivity
        intake.findViewById<EditText>(R.id.edit_main_goal_description)!!.setText("Run 10 km")
        shadowOf(intake).clickMenuItem(R.id.menu_save)
        // The goal is looked for among all stored values, whatever their type.
        at.coach.await("the intake saved") { "Run 10 km" in stored() }

        val medical = edit(detail, R.id.medical_card) as EditMedicalInfoActivity
        medical.findViewById<EditText>(R.id.edit_emergency_contact)!!.setText("Piet Vermeer")
        shadowOf(medical).clickMenuItem(R.id.menu_save)
        // The editor finishing is taken as the save being complete before the table is read.
        at.coach.await("the medical info saved") { medical.isFinishing }
        assertEquals(true, "Piet Vermeer" in stored())
    }

    @Test
    fun untickingTheMandatoryIntakeIsStoredAndReadBackAsNotDone() {
        // Turned on before the detail opens, so the screens built afterwards read it.
        VelratoAppBase.prefs.putBoolean("feature.enable_questionnaires", true) // a club with questionnaires
        val detail = at.tapClient("Rosa Vermeer") as CoachClientDetailActivity
        fun mandatory(intake: android.app.Activity) = intake.findViewById<CheckBox>(R.id.mandatory_intake_checkbox)!!
        val ticking = edit(detail, R.id.intake_card) as EditIntakeActivity
        mandatory(ticking).performClick()
        shadowOf(ticking).clickMenuItem(R.id.menu_save)
        // A ticked intake is stored as the single value 1.
        at.coach.await("the intake ticked") { stored("mandatory_intake") == listOf("1") }

        val unticking = edit(detail, R.id.intake_card) as EditIntakeActivity
        // The editor loads the stored state after opening, so the box must show ticked before the
        // click, or the click would tick it again.
        at.coach.await("the ticked intake read") { mandatory(unticking).isChecked }
        mandatory(unticking).performClick()
        shadowOf(unticking).clickMenuItem(R.id.menu_save)
        at.coach.await("the intake saved") { unticking.isFinishing }
        // A single row remains, now 0, so the change updates the row instead of adding one.
        assertEquals(listOf("0"), stored("mandatory_intake"))

        val reopened = edit(detail, R.id.intake_card) as EditIntakeActivity
        // Waits on the presenter's loaded info, because an unchecked box cannot show that loading
        // has finished.
        at.coach.await("the unticked intake read") { reopened.presenter.mandatoryIntakeInfo != null }
        assertEquals(false, mandatory(reopened).isChecked)
    }
}

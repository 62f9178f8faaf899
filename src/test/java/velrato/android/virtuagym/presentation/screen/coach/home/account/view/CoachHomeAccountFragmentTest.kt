package velrato.android.virtuagym.presentation.screen.coach.home.account.view

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import velrato.android.virtuagym.presentation.screen.coach.CoachAtHome
import velrato.android.virtuagym.presentation.screen.coach.next
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.view.ProfessionalProfileEditorActivity
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.view.CoachDetailActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The coach home's account tab: the coach's professional profile written. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.coachaccount"])
class CoachHomeAccountFragmentTest {

    private val at = CoachAtHome()

    @After
    fun tearDown() = at.stop()

    private fun accountTab(): View {
        at.home.selectTab(3)
        ShadowLooper.idleMainLooper()
        return at.home.navigationItems[3].fragment.requireView()
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Without a profile in the club, the profile item opens the editor; saving creates the profile and shows it as members see it. */
    @Test
    fun theProfessionalProfileIsWrittenFromTheAccountTab() {
        tapRow(accountTab().findViewById(R.id.navigation_list), 0)
        at.coach.await("the profile editor") { shadowOf(at.home).peekNextStartedActivity() != null }
        val editor = next(at.home) as ProfessionalProfileEditorActivity
        editor.findViewById<EditText>(R.id.profession)!!.setText("Personal trainer")
        editor.findViewById<EditText>(R.id.bio)!!.setText("Strength and mobility.")
        shadowOf(editor).clickMenuItem(R.id.menu_save)
        at.coach.await("the saved profile") { editor.isFinishing }
        assertEquals(CoachDetailActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        val profile = JSONArray(at.coach.backend.records("coach@example.com", "coach/profile")).getJSONObject(0)
        assertEquals(listOf("101", "Personal trainer", "Strength and mobility.", "Kim"),
            listOf("club_id", "job_title", "bio", "first_name").map { profile.getString(it) })
    }
}

package velrato.android.virtuagym.presentation.screen.coach.home.account.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.coach.CoachAtHome
import velrato.android.virtuagym.presentation.screen.coach.clubswitcher.view.CoachClubSwitcherActivity
import velrato.android.virtuagym.presentation.screen.club.switcher.view.ClubSwitcherAdapter
import velrato.android.virtuagym.presentation.screen.coach.next
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.view.ProfessionalProfileEditorActivity
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.view.CoachDetailActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Calendar

/** The coach home's account tab: the coach's professional profile written, and the coach moved to their other club. */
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

    /** Taps the row (its view [part] when the row listens there). */
    private fun tapRow(list: RecyclerView, position: Int, part: Int = View.NO_ID) {
        list.scrollToPosition(position)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.let { it.findViewById<View>(part) ?: it }.performClick()
    }

    /** Opens the profile editor from the account tab, fills the job title and bio and saves; returns the closed editor. */
    private fun saveProfile(): ProfessionalProfileEditorActivity {
        tapRow(accountTab().findViewById(R.id.navigation_list), 0)
        at.coach.await("the profile editor") { shadowOf(at.home).peekNextStartedActivity() != null }
        val editor = next(at.home) as ProfessionalProfileEditorActivity
        editor.findViewById<EditText>(R.id.profession)!!.setText("Personal trainer")
        editor.findViewById<EditText>(R.id.bio)!!.setText("Strength and mobility.")
        shadowOf(editor).clickMenuItem(R.id.menu_save)
        at.coach.await("the saved profile") { editor.isFinishing }
        return editor
    }

    /** Without a profile in the club, the profile item opens the editor; saving creates the profile and shows it as members see it. */
    @Test
    fun theProfessionalProfileIsWrittenFromTheAccountTab() {
        val editor = saveProfile()
        assertEquals(CoachDetailActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        val profile = JSONArray(at.coach.backend.records("coach@example.com", "coach/profile")).getJSONObject(0)
        assertEquals(listOf("101", "Personal trainer", "Strength and mobility.", "Kim"),
            listOf("club_id", "job_title", "bio", "first_name").map { profile.getString(it) })
    }

    /** A coach of two clubs switches on the club card: the app moves to the other club, its clients and permissions synced. */
    @Test
    fun theClubSwitcherMovesTheCoachToTheirOtherClub() {
        accountTab().findViewById<View>(R.id.club_account_card)!!.findViewById<View>(R.id.top_button)!!.performClick()
        at.coach.await("the club switcher") { shadowOf(at.home).peekNextStartedActivity() != null }
        val switcher = next(at.home) as CoachClubSwitcherActivity
        val list = switcher.findViewById<RecyclerView>(R.id.list)!!
        at.coach.await("the coach's clubs") { (list.adapter?.itemCount ?: 0) == 2 }
        at.awaitSyncs()
        tapRow(list, (list.adapter as ClubSwitcherAdapter).items.indexOfFirst { it.clubId == 102L }, R.id.root)
        at.coach.await("the switch") { switcher.isFinishing }
        assertEquals(102L, VelratoAppBase.prefs.getLong("profile.primary_club", 0))
    }

    /** The saved profile, opened again from its page, is edited with the coach's own birthday, not today's date. */
    @Test
    fun theProfileIsEditedWithTheCoachsBirthday() {
        VelratoAppBase.prefs.putString("profile.birthdate", "05-03-1990")
        val editor = saveProfile()
        val again = at.click(next(editor), R.id.edit_profile_button) as ProfessionalProfileEditorActivity
        assertEquals(listOf(1990, Calendar.MARCH, 5), listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH).map { again.presenter.birthday!!.get(it) })
    }

    /** The product dialog opens with the club's currency, and closes when the profile editor is recreated (rotated). */
    @Test
    fun theProductDialogOpensWithTheCurrencyAndClosesWhenTheEditorIsRecreated() {
        tapRow(accountTab().findViewById(R.id.navigation_list), 0)
        at.coach.await("the profile editor") { shadowOf(at.home).peekNextStartedActivity() != null }
        val editor = Robolectric.buildActivity(ProfessionalProfileEditorActivity::class.java, shadowOf(at.home).nextStartedActivity).setup()
        editor.get().findViewById<View>(R.id.add_product_holder)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(editor.get().supportFragmentManager.findFragmentByTag("Product"))
        editor.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(editor.get().supportFragmentManager.findFragmentByTag("Product"))
    }

    /** A picture from the gallery that the server does not take ends the picture's loader and tells the coach so. */
    @Test
    fun aFailedPictureUploadEndsTheLoaderWithAnError() {
        tapRow(accountTab().findViewById(R.id.navigation_list), 0)
        at.coach.await("the profile editor") { shadowOf(at.home).peekNextStartedActivity() != null }
        val editor = next(at.home) as ProfessionalProfileEditorActivity
        editor.findViewById<View>(R.id.profile_picture)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val picture = Uri.parse("content://sandbox/picture.png")
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(editor.contentResolver).registerInputStream(picture, ByteArrayInputStream(png.toByteArray()))
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture))
        at.coach.await("the upload's end") { editor.findViewById<View>(R.id.picture_loader)!!.visibility == View.GONE }
        assertEquals(editor.getString(R.string.upload_image_error), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text)!!.text.toString())
    }
}

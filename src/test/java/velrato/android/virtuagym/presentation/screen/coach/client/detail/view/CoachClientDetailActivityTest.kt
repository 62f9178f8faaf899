/*
 * Robolectric tests that open a client's detail screen from the coach home through CoachAtHome's
 * tapClient. Each switches to a tab with the tab helper, acts on that tab's cards, and follows any
 * screen they start with next. The tests then poll with at.coach.await until the backend's
 * records, its client list or the local coach_client row show the change. A fresh CoachAtHome is
 * made for each test and stopped after it.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.view

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.presentation.screen.coach.CoachAtHome
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientBasicInfoActivity
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.view.ComposeNoteActivity
import velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.view.DisconnectClientCard
import velrato.android.virtuagym.presentation.screen.coach.client.pro.view.ClubMemberProDetailActivity
import velrato.android.virtuagym.presentation.screen.coach.next
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A client tapped on the coach home: its detail's tabs; a note, the client's Pro, the client's info and the disconnect, each sent to the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.coachclient"])
class CoachClientDetailActivityTest {

    private val at = CoachAtHome()

    @After
    fun tearDown() = at.stop()

    /**
     * Setting the pager item and idling the main looper lets the pager create that tab's fragment.
     * requireView throws if the fragment still has no view.
     */
    private fun tab(detail: CoachClientDetailActivity, index: Int): View {
        detail.findViewById<ViewPager>(R.id.pager)!!.currentItem = index
        ShadowLooper.idleMainLooper()
        return detail.tabAdapter.getItem(index).requireView()
    }

    /**
     * Parses the records the backend holds for the coach account under one collection path.
     */
    private fun sent(collection: String) = JSONArray(at.coach.backend.records("coach@example.com", collection))

    @Test
    fun aNoteWrittenOnTheNotesTabIsSentToTheClub() {
        val detail = at.tapClient("Rosa Vermeer") as CoachClientDetailActivity
        // Fixes the tab order the other tests rely on: index 2 holds the notes and index 4 holds
        // the account.
        assertEquals(listOf("CoachClientPlanFragment", "CoachClientPerformanceFragment", "NoteOverviewFragment",
            "CoachClientCoachingFragment", "CoachClientAccountFragment"),
            (0 until detail.tabAdapter.count).map { detail.tabAdapter.getItem(it).javaClass.simpleName })
        // The notes tab is used only after the client sync has completed.
        at.awaitSyncs() // the client's sync that the detail started
        tab(detail, 2).findViewById<View>(R.id.write_note)!!.performClick()
        val compose = next(detail) as ComposeNoteActivity
        compose.findViewById<EditText>(R.id.message)!!.setText("Knee feels better")
        shadowOf(compose).clickMenuItem(R.id.send)
        // Polls until exactly one note record exists, then checks its text.
        at.coach.await("the note at the club") { sent("club/101/member/notes").length() == 1 }
        assertEquals("Knee feels better", sent("club/101/member/notes").getJSONObject(0).getString("note_text"))
    }

    /** The account tab's Pro card opens the client's Pro settings (injected through their own member injector); saving sends them. */
    @Test
    fun theProCardOpensTheClientsProAndSavingMakesTheClientPro() {
        val detail = at.tapClient("Rosa Vermeer") as CoachClientDetailActivity
        val card = tab(detail, 4).findViewById<View>(R.id.pro_status_card)!!
        // The click is repeated inside the poll until a started screen is recorded.
        // peekNextStartedActivity leaves it queued, so next(detail) can still take it.
        at.coach.await("the Pro settings") { card.findViewById<View>(R.id.pro_account)!!.performClick(); shadowOf(detail).peekNextStartedActivity() != null }
        val pro = next(detail) as ClubMemberProDetailActivity
        // The wreath's alpha reaching 0 is the condition waited on before the switch is toggled.
        at.coach.await("the client's Pro") { pro.findViewById<View>(R.id.pro_wreath)!!.alpha == 0f }
        pro.findViewById<View>(R.id.pro_switch_container)!!.performClick()
        shadowOf(pro).clickMenuItem(R.id.menu_save)
        at.coach.await("the saved Pro") { pro.isFinishing }
        assertEquals(true, sent("club/101/member").getJSONObject(0).getBoolean("is_pro"))
    }

    /** The account tab's general info opens the client's editor, which shows the client's names in their own fields and keeps the change. */
    @Test
    fun theClientsGeneralInfoIsEditedFromTheAccountTab() {
        val detail = at.tapClient("Rosa Vermeer") as CoachClientDetailActivity
        val info = tab(detail, 4).findViewById<View>(R.id.client_info_card)!!.findViewById<RecyclerView>(R.id.list)!!
        at.coach.await("the client's info") { (info.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying out the list makes it bind view holders; without that,
        // findViewHolderForAdapterPosition returns null.
        info.measure(1080, 1920); info.layout(0, 0, 1080, 1920)
        info.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val edit = next(detail) as EditClientBasicInfoActivity
        // Waits until the first-name field shows the client's loaded name before the last name is
        // changed.
        at.coach.await("the client's names") { edit.findViewById<EditText>(R.id.first_name_field)!!.text.toString() == "Rosa" }
        edit.findViewById<EditText>(R.id.last_name_field)!!.setText("Vermeer-Bos")
        shadowOf(edit).clickMenuItem(R.id.menu_save)
        at.coach.await("the saved client") { edit.isFinishing }
        // Reads the local row directly. getString on the dirty column gives "1" for a row marked
        // for the next sync.
        val saved = (RuntimeEnvironment.getApplication() as Virtuagym).database.readableDatabase
            .rawQuery("select firstname, lastname, dirty from coach_client where firstname = 'Rosa'", null)
            .use { it.moveToFirst(); listOf(it.getString(0), it.getString(1), it.getString(2)) }
        assertEquals(listOf("Rosa", "Vermeer-Bos", "1"), saved) // sent by the next clients sync
    }

    /** The account tab's connection card lets the coach let go of the client, who leaves the coach's clients on the stand-in. */
    @Test
    fun disconnectingTheClientTakesItOffTheCoachsClients() {
        val detail = at.tapClient("Rosa Vermeer") as CoachClientDetailActivity
        val card = tab(detail, 4).findViewById<DisconnectClientCard>(R.id.disconnect_client_card)!!
        // The card's action opens a confirmation dialog, and its OK button sends the disconnect.
        card.bottomActionCard!!.findViewById<View>(R.id.bottom_action_button)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_ok)!!.performClick()
        // A local function, so each poll asks the backend for the coach's clients again.
        fun clients() = at.coach.call(LoggedInMember.COACH, "GET", "club/101/coach/${at.coach.id}/clients")
        at.coach.await("the client let go") { !clients().contains("Vermeer") }
    }

    /** The shown detail brought to the top again without a widget day stays as it is instead of starting itself once more. */
    @Test
    fun aNewIntentWithoutAWidgetDayDoesNotStartTheDetailAgain() {
        val detail = at.tapClient("Rosa Vermeer") as CoachClientDetailActivity
        // Drains every start request already recorded, since nextStartedActivity removes one per
        // call, so only the new intent's effect is left.
        while (shadowOf(detail).nextStartedActivity != null) Unit
        // A single-top intent with no widget day extra. The assertion expects no screen to be
        // started in response.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(detail,
            Intent(detail, CoachClientDetailActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
        assertNull(shadowOf(detail).nextStartedActivity)
    }
}

package velrato.android.virtuagym.presentation.screen.coach.client.detail.view

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientTable
import velrato.android.coaching.domain.db.medical.MedicalInfoTable
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper
import velrato.android.coaching.domain.db.note.MemberNoteTable
import velrato.android.coaching.domain.db.note.operation.InsertMemberNotes
import velrato.android.coaching.domain.db.permission.MemberPermissionsTable
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.NoteOverviewFragment
import velrato.android.virtuagym.presentation.screen.coach.client.performance.view.CoachClientPerformanceFragment
import velrato.android.virtuagym.presentation.screen.coach.client.plan.view.CoachClientPlanFragment

/** The selected client's detail screen: its five tabs, and the notes tab listing the notes on the client. */
@RunWith(RobolectricTestRunner::class)
class CoachClientDetailActivityTest {

    private lateinit var member: LoggedInMember
    private val app get() = RuntimeEnvironment.getApplication() as Virtuagym

    @Before
    fun signInCoachWithASelectedClient() {
        listOf(CoachClientTable(), MedicalInfoTable(), MemberNoteTable(), MemberPermissionsTable())
            .forEach { it.createTable(app.database.writableDatabase) }
        member = LoggedInMember("coach")
        VelratoAppBase.prefs.apply {
            putLong(101L, "profile.primary_club")
            putString("profile.coach_clubs", "101")
        }
        val client = CoachClient(null, 501, 601, 101, 0f, 0f, null, "Rosa", "Vermeer", null, null, null, null, "en",
            null, null, null, null, null, null, null, null, null, null, false, null, null, null, false, false,
            Timestamp.Factory.now(), null)
        CoachClientDataMapper().also { Injector.get().inject(it) }.replaceCoachClient(client).toBlocking().value()
        CoachClientDataMapper.saveSelectedCoachClient(client)
        val localId = VelratoAppBase.prefs.getInt("selected_coach_client.local_member_id", 0).toLong()
        val note = MemberNote(null, 77, localId, 501, 101, Timestamp.Factory.now(), "Knee feels better", "coaching",
            null, "Coach", member.id, Timestamp.Factory.now(), false, false)
        InsertMemberNotes(listOf(note), MemberNoteDataMapper().also { Injector.get().inject(it) }.noteMapper).toSingle().toBlocking().value()
    }

    @After
    fun tearDown() = member.stop()

    @Test
    fun theNotesTabListsTheClientsNotes() {
        val activity = Robolectric.buildActivity(CoachClientDetailActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("CoachClientPlanFragment", "CoachClientPerformanceFragment", "NoteOverviewFragment",
            "CoachClientCoachingFragment", "CoachClientAccountFragment"),
            (0 until activity.tabAdapter.count).map { activity.tabAdapter.getItem(it).javaClass.simpleName })

        activity.findViewById<androidx.viewpager.widget.ViewPager>(velrato.android.virtuagym.pro.jongpersonaltraining.R.id.pager)!!.currentItem = 2
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(velrato.android.virtuagym.pro.jongpersonaltraining.R.string.coach_client_tab_notes),
            activity.supportActionBar!!.title.toString())
        val notes = activity.tabAdapter.getItem(2) as NoteOverviewFragment
        repeat(1500) { if (notes.noteOverviewAdapter.currentList.isEmpty()) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        assertEquals(listOf("Knee feels better"), notes.noteOverviewAdapter.currentList.map { it.text })
    }
}

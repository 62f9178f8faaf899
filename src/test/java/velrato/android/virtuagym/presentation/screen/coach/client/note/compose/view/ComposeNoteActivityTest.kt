package velrato.android.virtuagym.presentation.screen.coach.client.note.compose.view

import android.content.Intent
import android.widget.EditText
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import velrato.android.coaching.domain.db.client.CoachClientTable
import velrato.android.coaching.domain.db.note.MemberNoteTable
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.note.MemberNoteType
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.common.data.unit.Timestamp
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.sync.task.coach.note.CoachClientMemberNoteSyncTask
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A coach writes a note on the selected client: it is stored, and the client sync sends it to the club. */
@RunWith(RobolectricTestRunner::class)
class ComposeNoteActivityTest {

    private lateinit var member: LoggedInMember
    private val app get() = RuntimeEnvironment.getApplication() as Virtuagym

    @Before
    fun signInCoachWithASelectedClient() {
        listOf(CoachClientTable(), MemberNoteTable()).forEach { it.createTable(app.database.writableDatabase) }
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
    }

    @After
    fun tearDown() = member.stop()

    private fun localNotes() = app.database.readableDatabase
        .rawQuery("select note_text, note_type, member_id, note_id, dirty from member_note", null).use {
            (0 until it.count).map { i -> it.moveToPosition(i); listOf(it.getString(0), it.getString(1), it.getLong(2), it.getLong(3), it.getInt(4)) }
        }

    @Test
    fun aSavedNoteIsStoredForTheClientAndTheSyncSendsIt() {
        val intent = Intent(app, ComposeNoteActivity::class.java).putExtra(ComposeNoteActivity.EXTRA_TYPE, MemberNoteType.COACHING)
        val activity = Robolectric.buildActivity(ComposeNoteActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.message)!!.setText("Knee feels better")
        activity.presenter.saveNote()
        repeat(1500) { if (!activity.isFinishing) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        assertEquals(true, activity.isFinishing)
        assertEquals(listOf(listOf("Knee feels better", "coaching", 501L, 0L, 1)), localNotes())

        CoachClientMemberNoteSyncTask().also { Injector.get().inject(it) }.sync().toBlocking().value()

        val sent = JSONArray(member.backend.records(COACH, "club/101/member/notes")).getJSONObject(0)
        assertEquals(listOf("Knee feels better", "coaching", 501L),
            listOf(sent.getString("note_text"), sent.getString("note_type"), sent.getLong("member_id")))
        assertEquals(listOf(listOf("Knee feels better", "coaching", 501L, sent.getLong("note_id"), 0)), localNotes())
    }

    companion object {
        const val COACH = "coach@example.com"
    }
}

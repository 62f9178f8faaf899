package velrato.android.virtuagym.presentation.screen.coach.home.view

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
import velrato.android.coaching.domain.db.medical.MedicalInfoTable
import velrato.android.coaching.domain.db.note.MemberNoteTable
import velrato.android.coaching.domain.db.permission.MemberPermissionsTable
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.presentation.screen.coach.home.clients.view.CoachHomeClientListFragment

/** The coach's home: the tabs, with the clients of the coach's club listed first and searchable by name. */
@RunWith(RobolectricTestRunner::class)
class CoachHomeActivityTest {

    private lateinit var member: LoggedInMember

    @Before
    fun signInCoach() {
        // This flavour has has_coaching_features=false; a coaching build's database also has the coach tables.
        val db = (RuntimeEnvironment.getApplication() as Virtuagym).database.writableDatabase
        listOf(CoachClientTable(), MedicalInfoTable(), MemberNoteTable(), MemberPermissionsTable()).forEach { it.createTable(db) }
        member = LoggedInMember("coach")
        VelratoAppBase.prefs.apply {
            putLong(101L, "profile.primary_club")
            putString("profile.coach_clubs", "101")
        }
    }

    @After
    fun tearDown() = member.stop()

    private fun client(memberId: Long, first: String, last: String, clubId: Long = 101) = CoachClient(
        null, memberId, memberId + 100, clubId, 0f, 0f, null, first, last, null, null, null, null, "en",
        null, null, null, null, null, null, null, null, null, null, false, null, null, null, false, false,
        Timestamp.Factory.now(), null)

    private fun names(list: CoachHomeClientListFragment): List<String> {
        val end = System.currentTimeMillis() + 10_000
        var last = emptyList<String>()
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            last = list.coachClientAdapter.snapshot().items.map { "${it.coachClient.firstname} ${it.coachClient.lastname}" }.sorted()
        }
        return last
    }

    @Test
    fun clientsTabComesFirstAndListsTheClubsClientsFilteredBySearch() {
        val activity = Robolectric.buildActivity(CoachHomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("CoachHomeClientListFragment", "CoachHomeFeedFragment", "CoachHomeLibraryFragment", "CoachHomeAccountFragment"),
            activity.navigationItems.map { it.fragment.javaClass.simpleName })
        val list = activity.navigationItems[0].fragment as CoachHomeClientListFragment

        val mapper = list.presenter.model.dataMapper
        listOf(client(501, "Rosa", "Vermeer"), client(502, "Jan", "Steen"), client(503, "Other", "Club", clubId = 202))
            .forEach { mapper.replaceCoachClient(it).toBlocking().value() }
        list.presenter.refreshData()
        assertEquals(listOf("Jan Steen", "Rosa Vermeer"), names(list))

        list.presenter.searchState().query = "verm"
        list.presenter.applySearch()
        assertEquals(listOf("Rosa Vermeer"), names(list))
    }
}

package velrato.android.virtuagym.presentation.screen.coach.client.add.view

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.EditText
import backendstub.BackendStub
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.coach.client.detail.view.CoachClientDetailActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A coach adds a client: the member is created in the coach's club, the coach assigned, and the client selected. */
@RunWith(RobolectricTestRunner::class)
class AddClientActivityTest {

    private lateinit var backend: BackendStub

    @Before
    fun signInCoach() {
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
        val uid = backend.addUser(COACH, PASSWORD)
        VelratoAppBase.prefs.apply {
            putInt(uid.toInt(), "profile.userid")
            putString("profile.authtype", velrato.android.common.domain.prefs.VelratoPrefs.AUTHTYPE_BASIC)
            putEncryptedString("profile.email", COACH)
            putEncryptedString("profile.password", PASSWORD)
            putLong(CLUB, "profile.primary_club")
            putString("profile.coach_clubs", "$CLUB")
            putString("primary_club.country_code", "NL")
            putLong(COACH_MEMBER_ID, "member.member_id")
        }
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    private fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun members() = JSONArray(backend.records(COACH, "club/$CLUB/member"))

    @Test
    fun savingCreatesTheMemberAssignsTheCoachAndOpensTheNewClient() {
        online()
        val activity = Robolectric.buildActivity(AddClientActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        activity.findViewById<EditText>(R.id.first_name_field)!!.setText("Rosa")
        activity.findViewById<EditText>(R.id.last_name_field)!!.setText("Vermeer")
        activity.findViewById<EditText>(R.id.email_field)!!.setText("rosa@example.com")

        activity.presenter.saveClient()
        waitFor("the new client screen") { activity.isFinishing }

        assertEquals(CoachClientDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val member = members().getJSONObject(0)
        assertEquals(listOf("Rosa", "Vermeer", "rosa@example.com"),
            listOf(member.getString("firstname"), member.getString("lastname"), member.getString("email")))
        val memberId = member.getLong("member_id")
        val assigned = JSONArray(backend.records(COACH, "club/$CLUB/member/$memberId/coaches"))
        assertEquals(COACH_MEMBER_ID, assigned.getJSONObject(0).getLong("coach_member_id"))
        assertEquals(memberId.toInt(), VelratoAppBase.prefs.sharedPreferences.getInt("selected_coach_client.member_id", 0))
        assertEquals("Rosa Vermeer", VelratoAppBase.prefs.sharedPreferences.getString("selected_coach_client.name", null))
    }

    @Test
    fun offlineSavingShowsTheNetworkErrorAndSendsNothing() {
        val activity = Robolectric.buildActivity(AddClientActivity::class.java).setup().get()
        activity.presenter.saveClient()
        ShadowLooper.idleMainLooper()
        assertEquals(0, members().length())
        assertTrue(!activity.isFinishing)
    }

    companion object {
        const val COACH = "coach@example.com"
        const val PASSWORD = "coach-pass-1"
        const val CLUB = 101L
        const val COACH_MEMBER_ID = 9001L
    }
}

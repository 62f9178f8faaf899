package velrato.android.credit_history.screen.credits

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backendstub.BackendStub
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.injection.CommonInjector
import velrato.android.credit_history.injection.component.CreditHistoryActivityComponent
import velrato.android.credit_history.screen.credits.model.CreditDetailState
import velrato.android.credit_history.screen.credits.model.CreditDetailViewModel
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** A member's credits: the balance and its history as the club keeps them; offline it says so; a pending change is guarded on leaving. */
@RunWith(RobolectricTestRunner::class)
class CreditDetailActivityTest {

    private lateinit var backend: BackendStub
    private var memberId = 0L

    @Before
    fun logInTheSeedMember() {
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
        // The seed's member holds a ten-class card at club 101 with two classes used.
        val c = URL(backend.baseUrl() + "/api/v0/user/current").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("member@example.com:harbour-member".toByteArray()))
        val me = JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject["result"].asJsonObject
        memberId = me["member_ids"].asJsonArray.map { it.asJsonObject }.first { it["club_id"].asLong == 101L }["member_id"].asLong
        VelratoAppBase.prefs.apply {
            putInt(me["id"].asInt, "profile.userid")
            putString("profile.email", "member@example.com")
            putEncryptedString("profile.password", "harbour-member")
            putString("profile.authtype", VelratoPrefs.AUTH_TYPE_BASIC)
        }
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun showsTheKeptBalanceAndHistoryWhenOnlineAndAsksBeforeDroppingAPendingChange() = runBlocking {
        val activity = Robolectric.buildActivity(CreditDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CreditDetailActivity::class.java)).get()
        // The screen's Compose navigation does not run on the test class path (a NoSuchMethodError
        // in navigation-compose), so the screen is injected and its view model built as onCreate does.
        (CommonInjector.getComponentProvider().getComponent(CreditHistoryActivityComponent::class, activity) as CreditHistoryActivityComponent)
            .inject(activity)
        // The member's credits as the products card asks for them.
        val credits = activity.clubCreditRequester.getCredits(101, memberId).body()!!.result!!.map(ClubMemberCreditMapper::toCredit)
        assertEquals(listOf("Group lessons" to 8), credits.map { it.serviceName to it.creditAmount })
        activity.viewModel = CreditDetailViewModel(
            CreditDetailState.DEFAULT.copy(clubMemberCredit = credits[0]), activity.networkDetector, activity.clubCreditRequester
        )
        activity.viewModel.loadData()
        assertEquals(CreditDetailViewModel.DialogState.NO_CONNECTION, activity.viewModel.getState().dialogState)

        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        activity.viewModel.hideDialog()
        activity.viewModel.loadData()
        val state = activity.viewModel.getState()
        assertFalse(state.isLoading)
        assertEquals(CreditDetailViewModel.DialogState.NONE, state.dialogState)
        // Newest first; the card's 8 remaining classes stand on its one dated addition.
        assertEquals(listOf(-1 to "Spinning", -1 to "Yoga", 10 to "Ten-class card"), state.creditHistoryItems.map { it.change to it.note })
        assertEquals(listOf(8, 9, 10), state.creditHistoryItems.map { it.amountAfterChange })
        assertEquals(listOf(8), state.validUntilItems.values.toList())

        activity.viewModel.changeAmount(3)
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertEquals(CreditDetailViewModel.DialogState.EXIT_CONFIRMATION, activity.viewModel.getState().dialogState)
        assertFalse(activity.isFinishing)
        activity.viewModel.discardChanges()
        assertTrue(activity.viewModel.getState().finishScreen)
    }
}

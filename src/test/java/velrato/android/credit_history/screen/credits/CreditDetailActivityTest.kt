package velrato.android.credit_history.screen.credits

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import backendstub.BackendStub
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
import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.common.injection.CommonInjector
import velrato.android.credit_history.injection.component.CreditHistoryActivityComponent
import velrato.android.credit_history.screen.credits.model.CreditDetailState
import velrato.android.credit_history.screen.credits.model.CreditDetailViewModel
import kotlinx.coroutines.runBlocking

/** A member's credits: the screen loads the credit's history and guards a pending change on leaving. */
@RunWith(RobolectricTestRunner::class)
class CreditDetailActivityTest {

    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun loadsTheCreditHistoryWhenOnlineAndAsksBeforeDroppingAPendingChange() = runBlocking {
        val credit = ClubMemberCredit(1, 2, "group_lesson", "Group lessons", 5, false)
        val intent = Intent(RuntimeEnvironment.getApplication(), CreditDetailActivity::class.java)
            .putExtra("extra_club_member_credit", credit)
        // The screen's Compose navigation does not run on the test class path (a NoSuchMethodError
        // in navigation-compose), so the screen is injected and its view model built as onCreate does.
        val activity = Robolectric.buildActivity(CreditDetailActivity::class.java, intent).get()
        (CommonInjector.getComponentProvider().getComponent(CreditHistoryActivityComponent::class, activity) as CreditHistoryActivityComponent)
            .inject(activity)
        activity.viewModel = CreditDetailViewModel(
            CreditDetailState.DEFAULT.copy(clubMemberCredit = credit), activity.networkDetector, activity.clubCreditRequester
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
        assertEquals(emptyList<Any>(), state.creditHistoryItems)

        activity.viewModel.changeAmount(3)
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertEquals(CreditDetailViewModel.DialogState.EXIT_CONFIRMATION, activity.viewModel.getState().dialogState)
        assertFalse(activity.isFinishing)
        activity.viewModel.discardChanges()
        assertTrue(activity.viewModel.getState().finishScreen)
    }
}

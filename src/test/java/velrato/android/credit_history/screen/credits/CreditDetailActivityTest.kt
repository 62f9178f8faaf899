/*
 * Takes a logged-in member from the home screen's Me tab into a credit's detail screen against the
 * backend stub, and reads what the Compose screen shows from its semantics tree. Before each test,
 * the stub is started with port 0 and its address is put in a system property. The active network
 * is also given internet capability, WorkManager's stored instance is cleared, and the member's
 * credentials and club are written to preferences. After each test, the stub stops and the
 * property is removed. waitFor polls a condition while running the main looper, and shown collects
 * the texts from both Compose roots and ordinary view groups.
 */
package velrato.android.credit_history.screen.credits

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import backendstub.BackendStub
import com.squareup.picasso.PicassoProvider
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.domain.sync.worker.SyncType
import velrato.android.credit_history.screen.credits.model.CreditDetailViewModel
import velrato.android.virtuagym.presentation.screen.home.me.view.HomeMeFragment
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A member's credits, opened from the products card on Me: the balance and its history as the club keeps them. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the home's sync runs on WorkManager, a static other tests' Applications leave behind.
@Config(instrumentedPackages = ["sandbox.credits"])
class CreditDetailActivityTest {

    /**
     * Started anew for each test in signInMember and stopped in stopBackend.
     */
    private lateinit var backend: BackendStub

    @Before
    fun signInMember() {
        // Registers Picasso's content provider, from which Picasso takes its context, so the
        // screens' image loading has one.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        backend = BackendStub.start(0, null)
        // Set before any activity is built, so the app's requests go to this stub.
        System.setProperty("backend.url", backend.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // The active network is given the internet capability, so connectivity checks see the
        // device online.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The process name is made to match the package, and the WorkManager instance left by an
        // earlier test is cleared, so WorkManager is set up again for this application.
        app.applicationInfo.processName = app.packageName
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        ShadowApplication.setProcessName(app.packageName)
        // Basic-auth credentials stored encrypted, the member id 1, and club 101 as both the
        // primary club and the only club.
        VelratoAppBase.prefs.apply {
            putInt(1, "profile.userid")
            putString("profile.authtype", VelratoPrefs.AUTHTYPE_BASIC)
            putEncryptedString("profile.email", "member@example.com")
            putEncryptedString("profile.password", "harbour-member")
            putLong(101L, "profile.primary_club")
            putString("profile.clubs", "101")
        }
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Gives up after 30 s with the awaited thing named in the message. Between checks it runs
        // queued main-thread work and sleeps 20 ms so background threads can deliver.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The texts the Compose screen shows, in order. */
    private fun shown(view: View): List<String> {
        // Depth first: a node's own texts come before its children's, so the list follows the
        // order of the semantics tree. A node without text adds nothing of its own.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap(::texts)
        // Compose content sits in a view that is a RootForTest. Other view groups are searched
        // child by child, and plain views add nothing.
        return when (view) {
            is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    /** Me lists the club's credits of the member; tapping one opens its detail: the balance, then the history newest first. */
    @Test
    fun tappingACreditOnMeShowsItsBalanceAndHistory() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor("the sync on resume") {
            // Waits until the unique default sync has at least one entry and all of its entries
            // have finished, so the later reads do not run alongside that sync.
            WorkManager.getInstance(home).getWorkInfosForUniqueWork(SyncType.DEFAULT.type).get().let { it.isNotEmpty() && it.all { w -> w.state.isFinished } }
        }
        // The Me tab is found by its fragment type rather than by a fixed position.
        val position = home.navigationItems.indexOfFirst { it.fragment is HomeMeFragment }
        home.navigationPresenter.setCurrentItem(position, false)
        val list = home.navigationItems[position].fragment.requireView().findViewById<View>(R.id.my_products_view)!!.findViewById<RecyclerView>(R.id.list)!!
        waitFor("the member's credits") { list.adapter!!.itemCount > 0 }
        // A RecyclerView that has never been laid out has no child views. Measuring and laying it
        // out at 1080×2000 creates the first row, which the next line clicks.
        list.measure(1080, 2000); list.layout(0, 0, 1080, 2000)
        list.getChildAt(0).findViewById<ConstraintLayout>(R.id.root).performClick()

        // The detail screen is built from the intent that the row click started, so it receives
        // that credit's extras.
        val screen = Robolectric.buildActivity(CreditDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Loading being finished is not enough: the history texts must also have been composed
        // before the screen is read.
        waitFor("the history") { !screen.viewModel.getState().isLoading && "Spinning" in shown(screen.window.decorView) }
        val texts = shown(screen.window.decorView)
        assertTrue("the credit's name is the title", "Group lessons" in texts)
        // The header texts come first, then the current balance of 8, which equals the balance
        // left by the newest entry below.
        assertEquals(listOf("Current balance", "Validity overview", "8"), texts.take(3))
        // Newest first, each with the balance it left.
        assertEquals(listOf("Spinning", "Balance: 8", "Yoga", "Balance: 9", "Ten-class card", "Balance: 10"),
            texts.filter { it in setOf("Spinning", "Yoga", "Ten-class card") || it.startsWith("Balance") })

        // A pending change is not dropped silently on leaving.
        screen.viewModel.changeAmount(-1)
        @Suppress("DEPRECATION") screen.onBackPressed()
        // With a change of -1 pending, back leads to the exit-confirmation dialog state, and the
        // screen does not finish.
        assertEquals(CreditDetailViewModel.DialogState.EXIT_CONFIRMATION, screen.viewModel.getState().dialogState)
        assertFalse(screen.isFinishing)
    }
}

package velrato.android.virtuagym.presentation.screen.coach.membership.view

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.Purchase
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.domain.sync.worker.SyncType
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.io.File

/** A coach's membership: the tiers priced by the store, an upgrade the coach does not pay, and one the store reports paid. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: WorkManager and the sync bus are statics that other tests' Applications leave behind.
@Config(instrumentedPackages = ["sandbox.coachmembership"])
class CoachMembershipActivityTest {

    private val member: LoggedInMember
    private lateinit var screen: CoachMembershipActivity

    init {
        // The seed's member coaches in the seed's club (101).
        val seed = JsonParser.parseString(File("stubs/backendstub/seed.json").readText()).asJsonObject
        seed.getAsJsonArray("users")[0].asJsonObject.add("coach_club_ids", JsonArray().apply { add(101) })
        val seedFile = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        member = LoggedInMember(LoggedInMember.SEED, seedFile.path)
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().packageName)
    }

    @After
    fun tearDown() = member.stop()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Logs in as the app does (the login sync stores the coach's clubs), opens the membership as the account card does, upgrades. */
    private fun openAndUpgrade() {
        val app = RuntimeEnvironment.getApplication()
        val syncs = SyncWorkerManager().apply { context = app }
        syncs.enqueueSync(FitnessSyncWorkerType.LOGIN_SYNC.type)
        waitFor("the login sync") { !syncs.isSyncPending(SyncType.DEFAULT) }
        screen = Robolectric.buildActivity(CoachMembershipActivity::class.java, CoachMembershipActivity.constructIntent(app)).setup().get()
        waitFor("the tiers") { screen.findViewById<TextView>(R.id.tier_diamond_clients_amount).text.isNotEmpty() }
        screen.findViewById<View>(R.id.upgrade_downgrade_button).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Job: the free coach sees the three tiers with the store's prices; the gold upgrade ends unpaid and changes nothing. */
    @Test
    fun theTiersShowTheStorePricesAndAnUnpaidUpgradeKeepsTheFreeMembership() {
        openAndUpgrade()

        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("€19.99", "€34.99", "€69.99"), listOf(text(R.id.tier_silver_price), text(R.id.tier_gold_price), text(R.id.tier_diamond_price)))
        assertEquals(listOf("10", "20", "50"), listOf(text(R.id.tier_silver_clients_amount), text(R.id.tier_gold_clients_amount), text(R.id.tier_diamond_clients_amount)))
        assertEquals(CoachMembership.Type.GOLD.androidTechnicalName, screen.presenter.selectedMembershipSkutDetails.sku)
        assertNull(screen.supportFragmentManager.findFragmentById(R.id.membership_confirmation_holder))
        assertFalse(screen.isFinishing)
        assertEquals(CoachMembership.Type.FREE, screen.presenter.coachMembershipInteractor.getMembershipType())
    }

    /** Job: when the store reports the upgrade paid (a test's own call), the app confirms it and sends the payment to the backend. */
    @Test
    fun aReportedPurchaseIsConfirmedAndItsPaymentSentToTheBackend() {
        openAndUpgrade()
        val gold = CoachMembership.Type.GOLD.androidTechnicalName
        screen.presenter.billingClient!!.reportPurchase(Purchase(
            """{"orderId":"GPA.1","productId":"$gold","purchaseToken":"token-1","purchaseState":0,"acknowledged":false,"autoRenewing":true}""", "sig"))

        waitFor("the confirmation") { screen.supportFragmentManager.findFragmentById(R.id.membership_confirmation_holder) != null }
        assertEquals(CoachMembership.Type.GOLD, screen.presenter.coachMembershipInteractor.getMembershipType())
        waitFor("the payment at the backend") {
            JSONObject(member.call(LoggedInMember.SEED, "GET", "user/current/iab_payment")).getJSONObject("result").has("purchase")
        }
        val purchase = JSONObject(member.call(LoggedInMember.SEED, "GET", "user/current/iab_payment")).getJSONObject("result").getJSONObject("purchase")
        assertEquals("token-1", purchase.getString("purchaseToken"))
        assertEquals("club_id-101", purchase.getString("developerPayload"))
    }
}

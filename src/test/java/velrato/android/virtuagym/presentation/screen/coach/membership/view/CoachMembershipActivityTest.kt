/*
 * Tests the coach membership screen reached from the account tab. openAndUpgrade opens the second
 * row of the account list and waits for the tiers to show. It then clicks upgrade and stores the
 * screen in the lateinit field, so it must run before any test reads screen. One test checks the
 * tiers, and that an upgrade with no purchase changes nothing. The other reports a purchase
 * through the presenter's billing client and follows it to the confirmation and the backend's
 * payment record.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.virtuagym.presentation.screen.coach.CoachAtHome
import velrato.android.virtuagym.presentation.screen.coach.next
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** A coach's membership: the tiers priced by the store, an upgrade the coach does not pay, and one the store reports paid. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: WorkManager and the sync bus are statics that other tests' Applications leave behind.
@Config(instrumentedPackages = ["sandbox.coachmembership"])
class CoachMembershipActivityTest {

    private val at = CoachAtHome()
    /**
     * Set only by openAndUpgrade; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var screen: CoachMembershipActivity

    @After
    fun tearDown() = at.stop()

    /** Opens the membership from the coach home's account tab (its Membership item), as the coach does, and upgrades. */
    private fun openAndUpgrade() {
        at.home.selectTab(3)
        ShadowLooper.idleMainLooper()
        val items = at.home.navigationItems[3].fragment.requireView().findViewById<RecyclerView>(R.id.navigation_list)!!
        items.measure(1080, 1920); items.layout(0, 0, 1080, 1920)
        // Position 1 of the navigation list is the Membership item; position 0 is the profile item
        // used by the account tab test.
        items.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        at.coach.await("the membership") { shadowOf(at.home).peekNextStartedActivity() != null }
        screen = next(at.home) as CoachMembershipActivity
        // An empty diamond client amount means the tiers are not shown yet.
        at.coach.await("the tiers") { screen.findViewById<TextView>(R.id.tier_diamond_clients_amount).text.isNotEmpty() }
        screen.findViewById<View>(R.id.upgrade_downgrade_button).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Job: the free coach sees the three tiers with the store's prices; the gold upgrade ends unpaid and changes nothing. */
    @Test
    fun theTiersShowTheStorePricesAndAnUnpaidUpgradeKeepsTheFreeMembership() {
        openAndUpgrade()

        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        // Prices appear as the store formats them, in tier order: silver, gold, diamond.
        assertEquals(listOf("€19.99", "€34.99", "€69.99"), listOf(text(R.id.tier_silver_price), text(R.id.tier_gold_price), text(R.id.tier_diamond_price)))
        assertEquals(listOf("10", "20", "50"), listOf(text(R.id.tier_silver_clients_amount), text(R.id.tier_gold_clients_amount), text(R.id.tier_diamond_clients_amount)))
        // The upgrade preselects gold, whose details carry GOLD's androidTechnicalName as the
        // product id.
        assertEquals(CoachMembership.Type.GOLD.androidTechnicalName, screen.presenter.selectedMembershipSkutDetails.sku)
        // No confirmation fragment and an unfinished screen show that nothing was bought.
        assertNull(screen.supportFragmentManager.findFragmentById(R.id.membership_confirmation_holder))
        assertFalse(screen.isFinishing)
        assertEquals(CoachMembership.Type.FREE, screen.presenter.coachMembershipInteractor.getMembershipType())
    }

    /** Job: when the store reports the upgrade paid (a test's own call), the app confirms it and sends the payment to the backend. */
    @Test
    fun aReportedPurchaseIsConfirmedAndItsPaymentSentToTheBackend() {
        openAndUpgrade()
        val gold = CoachMembership.Type.GOLD.androidTechnicalName
        // The purchase is fed in as store JSON plus a signature. acknowledged is false, so
        // confirming it is left to the app.
        screen.presenter.billingClient!!.reportPurchase(Purchase(
            """{"orderId":"GPA.1","productId":"$gold","purchaseToken":"token-1","purchaseState":0,"acknowledged":false,"autoRenewing":true}""", "sig"))

        at.coach.await("the confirmation") { screen.supportFragmentManager.findFragmentById(R.id.membership_confirmation_holder) != null }
        assertEquals(CoachMembership.Type.GOLD, screen.presenter.coachMembershipInteractor.getMembershipType())
        // Reads the current user's payment fresh on every call, so the await sees the backend
        // change.
        fun payment() = JSONObject(at.coach.call(LoggedInMember.COACH, "GET", "user/current/iab_payment")).getJSONObject("result")
        at.coach.await("the payment at the backend") { payment().has("purchase") }
        assertEquals("token-1", payment().getJSONObject("purchase").getString("purchaseToken"))
        // The developer payload ties the payment to the coach's club as club_id-101.
        assertEquals("club_id-101", payment().getJSONObject("purchase").getString("developerPayload"))
    }
}

/*
 * Takes a logged-in member without a club from the Pro features screen into pricing, picks the
 * monthly plan and presses buy, then checks two outcomes. openPricing is the shared path for both
 * tests. It follows the intent the features screen started, waits for the prices, selects the
 * month plan and starts the purchase. In one test the store flow ends unpaid. In the other, a
 * purchase is reported through the presenter's billing client, and the member's payment record is
 * then read back from the backend with member.call.
 */
package velrato.android.common.presentation.screen.pro.pricing.view

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.Purchase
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.presentation.screen.pro.features.view.ProFeaturesActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: WorkManager and the sync bus are statics that other tests' Applications leave behind.
@Config(instrumentedPackages = ["sandbox.propricing"])
class ProPricingActivityTest {

    private val member = LoggedInMember().also {
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().packageName)
    }

    @After
    fun tearDown() = member.stop()

    /** A member without a club opens "Become Pro" (the Pro features the navigator opens for them) and its pricing. */
    private fun openPricing(): ProPricingActivity {
        val features = Robolectric.buildActivity(ProFeaturesActivity::class.java).setup().get()
        features.findViewById<View>(R.id.action_button).performClick()
        // The pricing activity is built from the intent the features screen started, so it
        // receives whatever extras that screen put in.
        val pricing = Robolectric.buildActivity(ProPricingActivity::class.java, shadowOf(features).nextStartedActivity).setup().get()
        // Prices arrive asynchronously, so the plan buttons are pressed only after the presenter
        // reports that they have loaded.
        member.await("the prices") { pricing.presenter.pricesLoaded }
        pricing.findViewById<View>(R.id.month_button).performClick()
        pricing.findViewById<View>(R.id.action_button).performClick()
        // Runs what the buy press posted to the main thread before the caller inspects the screen.
        ShadowLooper.idleMainLooper()
        return pricing
    }

    /**
     * Job: the member sees the store's prices and buys a plan; the store's flow ends unpaid, so no Pro
     * confirmation follows and the member stays on the pricing screen, not Pro.
     */
    @Test
    fun becomeProShowsTheStorePricesAndAnUnpaidPurchaseLeavesTheMemberNotPro() {
        val pricing = openPricing()

        fun text(id: Int) = pricing.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("€9.99", "€23.99", "€59.99"), listOf(text(R.id.price_month), text(R.id.price_quarter), text(R.id.price_year)))
        assertEquals("virtuagym.fitness.subscription.month", pricing.presenter.selectedSkuDetails!!.sku)
        // The month plan is selected and the purchase has started, yet no confirmation dialog
        // appears, the screen does not finish and the member is not Pro, because no purchase was
        // reported.
        assertNull(pricing.supportFragmentManager.findFragmentByTag("proConfirmationDialog"))
        assertFalse(pricing.isFinishing)
        assertFalse(pricing.presenter.userDetails.isPro())
    }

    /** Job: when the store reports the plan paid (a test's own call), the app confirms it and sends the payment to the backend. */
    @Test
    fun aReportedPurchaseIsConfirmedAndItsPaymentSentToTheBackend() {
        val pricing = openPricing()
        // The purchase token given here is what the backend's stored purchase is later checked
        // for.
        pricing.presenter.billingClient!!.reportPurchase(Purchase(
            """{"orderId":"GPA.2","productId":"virtuagym.fitness.subscription.month","purchaseToken":"token-2","purchaseState":0,"acknowledged":false}""", "sig"))

        member.await("the confirmation") { pricing.supportFragmentManager.findFragmentByTag("proConfirmationDialog") != null }
        // The payment reaches the backend asynchronously after the dialog shows, so the record is
        // polled until it holds a purchase.
        member.await("the payment at the backend") {
            JSONObject(member.call("newcomer", "GET", "user/current/iab_payment")).getJSONObject("result").has("purchase")
        }
        val purchase = JSONObject(member.call("newcomer", "GET", "user/current/iab_payment")).getJSONObject("result").getJSONObject("purchase")
        assertEquals("token-2", purchase.getString("purchaseToken"))
        // The developer payload carries the member's id after "user_id-", which ties the stored
        // payment to this member.
        assertEquals("user_id-${member.id}", purchase.getString("developerPayload"))
    }
}

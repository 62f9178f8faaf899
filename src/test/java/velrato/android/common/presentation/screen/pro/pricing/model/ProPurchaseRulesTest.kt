/*
 * Feeds the purchase interactor store results directly and records which listener callback each
 * result triggers. It also builds a membership inventory from store SKU details to check which SKU
 * each plan getter returns. No billing connection is made: BillingResult, Purchase and SkuDetails
 * are built from response codes and JSON alone.
 */
package velrato.android.common.presentation.screen.pro.pricing.model

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The store's answers decide Pro: a canceled, failed or empty purchase is unpaid; the plans are told apart by SKU. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProPurchaseRulesTest {

    @Test
    fun canceledFailedOrEmptyPurchasesAreReportedUnpaid() {
        val outcomes = mutableListOf<String>()
        val interactor = BecomeProInteractor().apply {
            listener = object : BecomeProInteractor.Listener {
                override fun onProPurchaseSuccess() { outcomes += "paid" }
                override fun onProPurchaseError() { outcomes += "unpaid" }
            }
        }
        fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
        // One acknowledged monthly purchase. It is reused so that the failed-code case comes with
        // a non-empty list and must still count as unpaid.
        val purchase = Purchase("""{"productId":"virtuagym.fitness.subscription.month","purchaseToken":"t","acknowledged":true}""", "sig")

        interactor.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        interactor.onPurchasesUpdated(result(BillingResponseCode.BILLING_UNAVAILABLE), listOf(purchase))
        // An OK code with an empty purchase list is also unpaid, so an OK code alone never leads
        // to success.
        interactor.onPurchasesUpdated(result(BillingResponseCode.OK), emptyList())

        // A completed purchase (and its payment): ProPricingActivityTest.
        assertEquals(listOf("unpaid", "unpaid", "unpaid"), outcomes)
    }

    @Test
    fun freeTrialIsNotTakenForThePaidQuarterlyPlan() {
        // Minimal store JSON for each SKU. The price and the micros are the same for all of them,
        // so only the id tells them apart.
        fun sku(id: String) = SkuDetails("""{"productId":"$id","type":"subs","price":"€1","price_amount_micros":1000000}""")
        // The free-trial quarterly SKU comes first in the list and begins with the paid quarterly
        // SKU's id. getQuarterlySku must pass over it, while getFreeTrialQuarterlySku must pick
        // it.
        val inventory = ProIabInteractor.ProIabMembershipInventory(listOf(
            sku("virtuagym.fitness.subscription.quarter.freetrial"),
            sku("virtuagym.fitness.subscription.year"),
            sku("virtuagym.fitness.subscription.quarter"),
            sku("virtuagym.fitness.subscription.month")))

        assertEquals("virtuagym.fitness.subscription.quarter", inventory.getQuarterlySku()!!.sku)
        assertEquals("virtuagym.fitness.subscription.quarter.freetrial", inventory.getFreeTrialQuarterlySku()!!.sku)
        assertEquals("virtuagym.fitness.subscription.month", inventory.getMonthlySku()!!.sku)
    }
}

/*
 * Looks up Pro subscription products and corrects state for users who are not Pro.
 * checkActiveProSubscription returns early for Pro users. Otherwise it gets a billing client and
 * starts an async subscriptions query, whose result goes to ProPurchasesResponseListener, which
 * acknowledges what it finds through becomeProInteractor. The two inventory methods query SKU
 * details for one of two fixed SKU lists and wrap the result in ProIabMembershipInventory, which
 * picks each plan by a substring of the SKU id.
 */
package velrato.android.common.presentation.screen.pro.pricing.model

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import velrato.android.common.data.iab.IabInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.payment.IABSubscription
import velrato.android.logging.Logger
import javax.inject.Inject

class ProIabInteractor @Inject constructor() {

    @Inject
    lateinit var iabInteractor: IabInteractor
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var becomeProInteractor: BecomeProInteractor

    /**
     * Four SKUs, including the free-trial quarterly one that getQuarterlySku filters out.
     */
    val fitnessProSkus = arrayListOf(
        IABSubscription.MONTHLY_FITNESS_PRO_MEMBERSHIP_SKU,
        IABSubscription.QUARTERLY_FITNESS_PRO_MEMBERSHIP_SKU,
        IABSubscription.YEARLY_FITNESS_PRO_MEMBERSHIP_SKU,
        IABSubscription.FREE_TRIAL_QUARTERLY_FITNESS_PRO_MEMBERSHIP_SKU
    )

    val foodProSkus = arrayListOf(
        IABSubscription.MONTHLY_FOOD_PRO_MEMBERSHIP_SKU,
        IABSubscription.QUARTERLY_FOOD_PRO_MEMBERSHIP_SKU,
        IABSubscription.YEARLY_FOOD_PRO_MEMBERSHIP_SKU
    )

    suspend fun checkActiveProSubscription() {
        if (userDetails.isPro) {
            return
        }

        // Only the synchronous setup is guarded. Errors are recorded rather than rethrown, and the
        // async query's callback runs outside this try.
        try {
            val purchasesListener = com.google.android.exoplayer2.extractor.ogg.a_2(29)
            val billingClient = iabInteractor.getBillingClient(purchasesListener)
            // With no client, nothing is queried and nothing is logged.
            if (billingClient != null) {
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, ProPurchasesResponseListener(this, billingClient))
            }
        } catch (throwable: Throwable) {
            Logger.recordException(throwable)
        }
    }

    suspend fun getFitnessAppInventory(billingClient: BillingClient): ProIabMembershipInventory? {
        // A null query result gives a null inventory. Any non-null list is wrapped as it is.
        return iabInteractor.querySubscriptions(billingClient, fitnessProSkus)?.let {
            ProIabMembershipInventory(
                it
            )
        }
    }

    suspend fun getFoodAppInventory(billingClient: BillingClient): ProIabMembershipInventory? {
        return iabInteractor.querySubscriptions(billingClient, foodProSkus)?.let {
            ProIabMembershipInventory(
                it
            )
        }
    }

    /**
     * Each lookup scans the whole list and takes the first match, so when several ids match, the
     * order of the queried list decides.
     */
    class ProIabMembershipInventory(val skus: List<SkuDetails>) {

        fun getMonthlySku(): SkuDetails? {
            val filter = skus.filter { skuDetails ->
                skuDetails.sku.contains("month")
            }
            return filter.firstOrNull()
        }

        /**
         * Skips free-trial ids. Given "x.quarter" and "x.quarter.freetrial", only "x.quarter" can
         * be returned.
         */
        fun getQuarterlySku(): SkuDetails? {
            val filter = skus.filter { skuDetails ->
                skuDetails.sku.contains("quarter") && !skuDetails.sku.contains("freetrial")
            }
            return filter.firstOrNull()
        }

        fun getYearlySku(): SkuDetails? {
            return skus.filter { skuDetails ->
                skuDetails.sku.contains("year")
            }.firstOrNull()
        }

        /**
         * Needs the exact substring "quarter.freetrial", so an id with "freetrial" before
         * "quarter" does not match.
         */
        fun getFreeTrialQuarterlySku(): SkuDetails? {
            return skus.filter { skuDetails ->
                skuDetails.sku.contains("quarter.freetrial")
            }.firstOrNull()
        }

    }
}

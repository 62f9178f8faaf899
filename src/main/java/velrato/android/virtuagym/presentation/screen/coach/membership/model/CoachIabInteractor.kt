/*
 * Wraps Play Billing for coach subscriptions: it queries the three monthly coaching SKUs for
 * prices, lists the user's current subscription purchases, and acknowledges purchases. The
 * consistency check gets a billing client, reads the purchases, compares each one with the
 * membership stored in preferences, and acknowledges those that differ. Acknowledgement happens in
 * two ways: an inline callback that can notify the membership presenter and clear the pending
 * record, or a DeferredCallback that reports to a PurchaseSuccessListener.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.model

import app.callbacks.DeferredCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import velrato.android.common.data.iab.IabInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.domain.model.payment.IABSubscription
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.coach.membership.presenter.CoachMembershipPresenter
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CoachIabInteractor @Inject constructor() {

    interface PurchaseSuccessListener {
        fun onPurchaseSuccess(purchase: Purchase)
        fun onPurchaseRestored(purchase: Purchase)
    }

    @Inject lateinit var iabInteractor: IabInteractor
    @Inject lateinit var coachMembershipInteractor: CoachMembershipInteractor
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var paymentDataMapper: IABPaymentDataMapper

    class CoachIabInventory(val skuDetails: List<SkuDetails>) {

        /**
         * Matches on SKU and returns the store-formatted price of the first match, or an empty
         * string when no detail for that SKU was returned.
         */
        fun getPrice(subscription: IABSubscription): String {
            val details = skuDetails.firstOrNull() { it.sku == subscription.sku }
            return details?.price ?: ""
        }
    }

    /**
     * Passed as-is to the subscription query, so only these three SKUs ever appear in a
     * CoachIabInventory.
     */
    val subscriptionSkus = arrayListOf(
            IABSubscription.MONTHLY_COACHING_SILVER_MEMBERSHIP_SKU,
            IABSubscription.MONTHLY_COACHING_GOLD_MEMBERSHIP_SKU,
            IABSubscription.MONTHLY_COACHING_DIAMOND_MEMBERSHIP_SKU
    )

    /**
     * Acknowledges the [purchase] on Google's side, unless it already has been acknowledged.
     *
     * @param presenter notified once the acknowledgement succeeded, if given.
     */
    fun acknowledgePurchase(purchase: Purchase, client: BillingClient, presenter: CoachMembershipPresenter? = null) {

        // An acknowledged purchase is skipped entirely, so no presenter event fires and the
        // pending record is kept.
        val purchaseWasAcknowledged = purchase.isAcknowledged
        if (!purchaseWasAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set"))
            client.acknowledgePurchase(acknowledgePurchaseParams.build()) { billingResult ->

                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {

                        // the purchase was acknowledged by Google, notify presenter,
                        // so that subscribers can be notified
                        presenter?.isAcknowledged?.publish()

                        // forget about this purchase from now on
                        PendingPurchasesInteractor().removePendingPurchase(purchase)
                    }

                    // Only OK removes the pending record; any other response code besides this one
                    // is ignored, so that purchase remains pending.
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                        // this is a bug
                        Logger.recordException(Exception("Failed to acknowledge purchase: ${billingResult.debugMessage}"))
                    }
                }
            }
        }
    }

    /**
     * A purchase the store reports: once it is bought, it is acknowledged, and the answer
     * (DeferredCallback) stores the payment for the payment sync and tells [listener].
     */
    fun handlePurchase(purchase: Purchase, client: BillingClient, listener: PurchaseSuccessListener?) {
        // Pending or otherwise unpurchased states and already acknowledged purchases produce no
        // call, so the listener is not told.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            client.acknowledgePurchase(params, DeferredCallback(this, purchase, listener))
        }
    }

    suspend fun getInventory(client: BillingClient): CoachIabInventory? {
        // A null query result makes getInventory return null instead of an inventory with no
        // details.
        val skuDetails = iabInteractor.querySubscriptions(client, subscriptionSkus).takeIf {
            billingResult -> billingResult != null
        }

        return skuDetails?.let {
            CoachIabInventory(skuDetails)
        }
    }

    /**
     * Bridges the async purchase query into a suspend call that resumes exactly once, with either
     * the store's list or null.
     */
    suspend fun queryPurchases(client: BillingClient) = suspendCoroutine<List<Purchase>?> { continuation ->
        if (!userDetails.isLoggedIn()) {
            continuation.resume(null)
            return@suspendCoroutine
        }
        try {
            client.queryPurchasesAsync(BillingClient.ProductType.SUBS) { _, purchases ->
                continuation.resume(purchases)
            }
        }
        catch (exception: Exception) {
            Logger.recordException(exception)
            continuation.resume(null)
        }

    }

    /**
     * Acknowledges Google Play purchases that the locally stored coach membership does not reflect.
     * Memberships bought through iOS are left alone.
     */
    suspend fun checkForMembershipIrregularities() {
        // A null client ends the check early with nothing logged.
        val client = iabInteractor.getBillingClient { _, _ ->
            // Purchase updates are not acted on here: this check only reads the current purchases.
        } ?: return

        val purchases = queryPurchases(client)
        // The stored membership is read once, and every purchase is compared against that same
        // snapshot.
        val membership = coachMembershipInteractor.getMembership()

        purchases?.forEach { purchase ->
            val membershipTypeName = membership.typeName
            // Both tests skip memberships whose type name starts with "ios_". Example: stored type
            // FREE with any Play purchase triggers the first test; stored gold with a purchase
            // whose first SKU is the silver one triggers the second.
            val membershipTypeShouldNotBeFree = !membershipTypeName.startsWith("ios_") && membership.type == CoachMembership.Type.FREE
            val membershipTypeDoesNotMatch = !membershipTypeName.startsWith("ios_") && membership.type.androidTechnicalName != purchase.skus.first()

            if (membershipTypeShouldNotBeFree || membershipTypeDoesNotMatch) {
                Logger.recordMessage("Inconsistent coach membership data, coach does not have an active membership in the app, but Google Play suggests he should have.")
                // Called without a presenter, so a successful acknowledgement only removes the
                // pending record and publishes nothing.
                acknowledgePurchase(purchase, client)
            }
        }
    }
}

/*
 * Handles the store's answer to a Pro purchase. On success it acknowledges any unacknowledged
 * purchases when a billing client is given, stores each purchase's JSON with a developerPayload
 * added, queues one IAB payment sync and then tells the listener. Any other outcome only reaches
 * the listener's error callback. acknowledgePurchases is also called from
 * ProPurchasesResponseListener for purchases found while the user is not Pro. The injected
 * lateinit fields must be set before onPurchasesUpdated runs.
 */
package velrato.android.common.presentation.screen.pro.pricing.model

import androidx.camera.camera2.interop.SharedResultCallbacks
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper
import velrato.android.common.domain.model.payment.IABPayment
import velrato.android.common.domain.model.payment.IABSubscription
import velrato.android.common.domain.sync.worker.CommonSyncWorkerType
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import javax.inject.Inject

class BecomeProInteractor @Inject constructor() {

    @Inject
    lateinit var iabPaymentDataMapper: IABPaymentDataMapper
    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * When null, both outcomes go unreported, but storage and the sync still happen.
     */
    var listener: Listener? = null

    /**
     * The store's answer to a purchase: bought Pro purchases are reported as a success (and are
     * acknowledged when a billing client is given); a cancelled or failed purchase as an error.
     */
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?, billingClient: BillingClient? = null) {
        // Both conditions must hold, so an OK response with a null or empty list takes the error
        // branch and calls onProPurchaseError.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            // Acknowledgement is started before any purchase is stored. Callers that leave the
            // default null client skip it.
            if (billingClient != null) {
                acknowledgePurchases(purchases, billingClient)
            }
            // Each purchase, signed with the user's id, waits under the profile's payment key until
            // the payment sync has sent it to the backend.
            for (purchase in purchases) {
                val data = org.json.JSONObject(purchase.originalJson)
                    .put("developerPayload", IABSubscription.SIGNATURE_PREFIX_PRO_SUBSCRIPTION + userDetails.getUserId())
                IABPaymentDataMapper.persistPayment(IABPayment("profile.prefs_profile_payment_data", data.toString()))
            }
            // One sync is queued after the loop has stored every purchase, not one per purchase.
            syncWorkerManager.enqueueSync(CommonSyncWorkerType.IAB_PAYMENT_SYNC.type)
            // Success is reported at once, without waiting for the acknowledgement callbacks or
            // the queued sync.
            listener?.onProPurchaseSuccess()
        } else {
            listener?.onProPurchaseError()
        }
    }

    interface Listener {
        fun onProPurchaseSuccess()

        fun onProPurchaseError()
    }

    /**
     * A null list returns at once. An exception from a missing token stops the loop, so later
     * purchases in the list are not acknowledged.
     */
    fun acknowledgePurchases(proPurchases: List<Purchase>?, billingClient: BillingClient) {
        if (proPurchases == null) {
            return
        }
        for (purchase in proPurchases) {
            // A purchase whose JSON has no "acknowledged" key counts as acknowledged, because the
            // default is true, and is skipped.
            val acknowledged = org.json.JSONObject(purchase.originalJson).optBoolean("acknowledged", true)
            if (!acknowledged) {
                AcknowledgePurchaseParams.newBuilder()
                val purchaseToken = purchase.purchaseToken
                // When this throws from inside onPurchasesUpdated, no purchase is stored and the
                // listener is not called.
                if (purchaseToken == null) {
                    throw IllegalArgumentException("Purchase token must be set")
                } else {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
                    // The billing client acknowledges asynchronously and delivers the result to
                    // the callback object passed here.
                    billingClient.acknowledgePurchase(
                        acknowledgePurchaseParams,
                        SharedResultCallbacks(
                            17,
                            this,
                            purchase
                        )
                    )
                }
            }
        }
    }
}

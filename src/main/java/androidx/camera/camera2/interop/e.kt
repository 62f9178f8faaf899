package androidx.camera.camera2.interop

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import velrato.android.logging.Logger

/**
 * The app's callbacks merged under one short name; [type] selects the behaviour, [a] and [b] are
 * what the call site hands over. Only the branches whose callers compile are written here.
 */
class e(val type: Int, val a: Any?, val b: Any?) : AcknowledgePurchaseResponseListener {

    /**
     * Type 17: the store's answer to acknowledging a Pro purchase ([a] the BecomeProInteractor,
     * [b] the purchase). Only a developer error is recorded; other failures are left for the store
     * to retry.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        when (type) {
            17 -> {
                val purchase = b as Purchase
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> Logger.log("Purchase acknowledged : ${purchase.orderId}")
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR ->
                        Logger.recordException(Exception("Failed to acknowledge purchase: ${billingResult.debugMessage}"))
                }
            }
        }
    }
}

/*
 * Wraps the callback-based billing client in suspend functions, so callers can wait for a
 * connected client and then for its subscription details. getBillingClient sets up the injected
 * builder with the purchase listener, builds a client and suspends until the connection attempt
 * reports back. querySubscriptions takes a client such as that one and suspends until the SKU
 * details arrive. Both functions log a failure and return null instead of throwing.
 */
package velrato.android.common.data.iab

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import velrato.android.common.domain.model.payment.IABSubscription
import velrato.android.logging.Logger
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class IabInteractor
@Inject
constructor() {

    // Every getBillingClient call uses this same builder, setting its own listener and
    // pending-purchase support on it before building.
    @Inject
    lateinit var billingClientBuilder: BillingClient.Builder

    // Resumes with the details only when the response code is 0, and even then the list can be
    // null. Any other code is logged and gives null.
    suspend fun querySubscriptions(client: BillingClient, iabSubscriptions: ArrayList<IABSubscription>): List<SkuDetails>? {
        return suspendCoroutine { continuation ->
            val skus = iabSubscriptions.map { it.sku }
            // Every requested SKU is queried under the subscription type.
            val skuDetailsRequest = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS).setSkusList(ArrayList(skus))

            client.querySkuDetailsAsync(skuDetailsRequest.build(),
                object : SkuDetailsResponseListener {
                    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetails: MutableList<SkuDetails>?) {
                        val responseCode = billingResult.responseCode

                        if (responseCode == 0) {
                            continuation.resume(skuDetails)
                        } else {
                            Logger.recordMessage("Billing Setup Failed : ${billingResult.responseCode}")
                            continuation.resume(null)
                        }
                    }
                })
        }
    }

    suspend fun getBillingClient(listener: PurchasesUpdatedListener): BillingClient? {
        return suspendCoroutine { continuation ->
            billingClientBuilder.setListener(listener)
            billingClientBuilder.enablePendingPurchases()

            val client = billingClientBuilder.build()

            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val responseCode = billingResult.responseCode

                    // A continuation can be resumed only once. A second resume throws
                    // IllegalStateException, which is swallowed here.
                    try {
                        when (responseCode) {
                            0 ->
                                continuation.resume(client)
                            else -> {
                                Logger.recordException(Throwable("IabInteractor Billing Setup Failed : ${billingResult.responseCode}"))
                                continuation.resume(null)
                            }
                        }
                    } catch (e: IllegalStateException) {
                        // Can't resume twice
                    }
                }

                // A disconnect before setup finishes ends the wait with null. After a setup result
                // has already resumed, the extra resume is absorbed by the catch.
                override fun onBillingServiceDisconnected() {
                    Logger.log("IabInteractor" + " Billing Setup Disconnected")
                    try {
                        continuation.resume(null)
                    } catch (e: IllegalStateException) {
                        // Can't resume twice
                    }
                }
            })
        }
    }
}

/*
 * Receives the subscriptions query started by checkActiveProSubscription, which runs only for
 * users not marked Pro. Any purchase returned means the store and the user data disagree, so a
 * message is logged and the purchases are acknowledged with the same billing client.
 */
package velrato.android.common.presentation.screen.pro.pricing.model

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import velrato.android.logging.Logger

class ProPurchasesResponseListener constructor(val proIabInteractor: ProIabInteractor, val billingClient: BillingClient) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(result: BillingResult, proPurchases: MutableList<Purchase>) {
        // The billing result's code is not read. Only a non-empty list leads to action, and an
        // empty list does nothing.
        if (proPurchases.isNotEmpty()) {
            Logger.recordMessage("Inconsistent pro user data, user is not PRO but the membership suggests he is")
            proIabInteractor.becomeProInteractor.acknowledgePurchases(proPurchases, billingClient)
        }
    }

}

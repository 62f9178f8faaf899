/*
 * Checks the Play Billing purchase history for the free-trial quarterly subscription and forwards
 * live purchase updates for acknowledgement. Both callbacks work through the presenter: the
 * history callback sets its hasPurchased flag using its membershipInventory, and the update
 * callback uses its becomeProInteractor and billingClient.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.pro.presenter

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import org.json.JSONArray
import org.json.JSONObject

class PurchaseListener(private val presenter: TalraVexPresenter) : PurchaseHistoryResponseListener, PurchasesUpdatedListener {
    override fun onPurchaseHistoryResponse(billingResult: BillingResult, purchaseHistoryRecordList: MutableList<PurchaseHistoryRecord>?) {
        // A failed query, a null list or an empty list all leave hasPurchased as it was.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchaseHistoryRecordList?.let { list ->
                if (list.isNotEmpty()) {
                    // The flag is reset before scanning, so if the inventory or its free-trial
                    // quarterly SKU is null the flag stays false.
                    presenter.hasPurchased = false
                    // Check if the premium purchase was done
                    presenter.membershipInventory?.getFreeTrialQuarterlySku()?.sku?.let { skuId ->
                        for (purchase in list) {
                            // Collects the product ids from the parsed purchase JSON
                            val skuIds = ArrayList<String>()
                            // A malformed originalJson makes this constructor throw JSONException,
                            // which is not caught here.
                            val parsedJson: JSONObject = JSONObject(purchase.originalJson)
                            // A record may carry either a productIds array or a single productId,
                            // and both forms are flattened into skuIds; for example, productIds
                            // ["a","b"] gives [a, b].
                            if (parsedJson.has("productIds")) {
                                val productIds: JSONArray? = parsedJson.optJSONArray("productIds")
                                if (productIds != null) {
                                    for (i in 0 until productIds.length()) {
                                        skuIds.add(productIds.optString(i))
                                    }
                                }
                            } else if (parsedJson.has("productId")) {
                                skuIds.add(parsedJson.optString("productId"))
                            }

                            // The flag is only ever set to true, so one matching record among many
                            // is enough and later records cannot clear it.
                            if (skuId in skuIds) {
                                presenter.hasPurchased = true
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onPurchasesUpdated(
        result: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // The result code is not checked and purchases may be null; billingClient!! throws if the
        // presenter holds no client yet.
        presenter
            .becomeProInteractor
            .acknowledgePurchases(purchases, presenter.billingClient!!)
    }

}

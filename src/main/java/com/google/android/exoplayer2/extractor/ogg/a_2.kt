package com.google.android.exoplayer2.extractor.ogg

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Listener the app hands to the billing client, chosen by [index]. 29: the pro check only queries
 * the purchases it has, so updates pushed while it runs are left to the purchase screen.
 */
class a_2(private val index: Int) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    }
}

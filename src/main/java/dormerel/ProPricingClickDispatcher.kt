/*
 * Each option click (indices 0 to 2) first clears the view's highlighted options, then highlights
 * one and stores the matching SKU from the presenter's membership inventory in the shared
 * presenter.selectedSkuDetails field. The purchase click (index 3) reads that field, so an option
 * must be chosen beforehand or the purchase click does nothing. The option order is first
 * quarterly, second monthly, third yearly.
 */
package dormerel

import android.view.View
import com.android.billingclient.api.BillingFlowParams
import velrato.android.common.domain.encryption.Crypto
import velrato.android.common.presentation.screen.pro.pricing.view.ProPricingActivity

/**
 * Click listener for the pro pricing screen: indices 0 to 2 select a membership option,
 * 3 starts the purchase and any other index closes the screen.
 */
class ProPricingClickDispatcher(val activity: ProPricingActivity, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                val presenter = activity.presenter
                // Clearing before selecting keeps only one option highlighted at a time.
                presenter.view.clearSelectedOptions()
                presenter.view.selectFirstOption()
                // A null membershipInventory stores a null SKU here, which later makes the
                // purchase click a silent no-op.
                presenter.selectedSkuDetails = presenter.membershipInventory?.getQuarterlySku()
            }
            1 -> {
                val presenter = activity.presenter
                presenter.view.clearSelectedOptions()
                presenter.view.selectSecondOption()
                presenter.selectedSkuDetails = presenter.membershipInventory?.getMonthlySku()
            }
            2 -> {
                val presenter = activity.presenter
                presenter.view.clearSelectedOptions()
                presenter.view.selectThirdOption()
                presenter.selectedSkuDetails = presenter.membershipInventory?.getYearlySku()
            }
            3 -> {
                val presenter = activity.presenter
                val skuDetails = presenter.selectedSkuDetails
                // With no option chosen, the click is ignored without feedback.
                if (skuDetails != null) {
                    val client = presenter.billingClient
                    // A missing client or billing that is not ready also ignores the click without
                    // feedback.
                    if (client != null && presenter.isBillingReady) {
                        // The purchase is tied to the encrypted user id
                        val accountId = Crypto.encrypt(presenter.userDetails.getUserId().toString())
                        val params = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .setObfuscatedAccountId(accountId)
                            .build()
                        // The view receives the presenter's client and the built params to start
                        // the subscription purchase flow.
                        presenter.view.launchSubscriptionPurchaseFlow(client, params)
                    }
                }
            }
            else -> activity.presenter.view.finish()
        }
    }
}

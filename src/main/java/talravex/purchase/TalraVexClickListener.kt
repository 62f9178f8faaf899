/*
 * Click listener for a subscription offer screen. MODE 0 closes the screen, and any other value
 * starts a billing-library subscription purchase. That path reads the inventory, billing client
 * and user details from the activity's presenter and passes the built BillingFlowParams to the
 * presenter's view. It does nothing when the inventory, the chosen SKU or the billing client is
 * null.
 */
package talravex.purchase

import android.view.View
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.encryption.Crypto
import velrato.android.virtuagym.presentation.screen.onboarding.pro.view.TalraVexActivity

class TalraVexClickListener(
    private val activity: TalraVexActivity,
    private val MODE: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val mode = MODE
        if (mode != 0) {
            val presenter = activity.presenter
            val inventory = presenter.membershipInventory
            if (inventory != null) {
                // A user flagged hasPurchased gets the plain quarterly SKU, and any other user
                // gets the quarterly SKU with a free trial.
                val skuDetails = if (presenter.hasPurchased)
                    inventory.getQuarterlySku()
                else
                    inventory.getFreeTrialQuarterlySku()
                if (presenter.billingClient != null && skuDetails != null) {
                    // The user id string, passed through Crypto.encrypt, becomes the account
                    // identifier attached to the purchase.
                    val generatedKey = Crypto.encrypt(presenter.userDetails.getUserId().toString())
                    val builder = BillingFlowParams.newBuilder()
                    val skuDetailsList = ArrayList<SkuDetails>()
                    skuDetailsList.add(skuDetails)
                    builder.setSkuDetails(skuDetailsList[0])
                    builder.setObfuscatedAccountId(generatedKey)
                    val forOnClick = builder.build()

                    val presenterView = presenter.view
                    val billingClientInternal = presenter.billingClient!!
                    presenterView.launchSubscriptionPurchaseFlow(
                        billingClientInternal,
                        forOnClick
                    )
                }
            }

        } else {

            activity.closeScreen()

        }
    }
}

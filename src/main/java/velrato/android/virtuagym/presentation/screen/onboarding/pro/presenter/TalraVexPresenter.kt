/*
 * Loads the Play Billing client and membership inventory for the pro onboarding screen, then
 * pushes the quarterly price to its View. It also starts a subscription history query whose result
 * lands in hasPurchased through PurchaseListener. View must be assigned before
 * loadFreeTrialMembership runs. becomeProInteractor reports purchase success back here so the View
 * can show a confirmation.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.pro.presenter

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.screen.pro.pricing.model.BecomeProInteractor
import velrato.android.common.presentation.screen.pro.pricing.model.ProIabInteractor
import velrato.android.logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.launch

class TalraVexPresenter @Inject constructor() : ScreenPresenter(), BecomeProInteractor.Listener {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var proIabInteractor: ProIabInteractor

    @Inject
    lateinit var becomeProInteractor: BecomeProInteractor

    /**
     * The activity assigns this before it calls loadFreeTrialMembership; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view : View

    var membershipInventory: ProIabInteractor.ProIabMembershipInventory? = null
    var billingClient: BillingClient? = null

    var hasPurchased = false

    fun loadFreeTrialMembership() {
        val purchasesUpdatedListener = PurchaseListener(this)
        presenterScope().launch {
            // The PurchaseListener passed here receives purchase updates for this client. If null
            // comes back, the load logs the failure below and the activity starts it again on
            // resume.
            billingClient = proIabInteractor.iabInteractor.getBillingClient(purchasesUpdatedListener)
            billingClient?.let { client ->
                membershipInventory = proIabInteractor.getFitnessAppInventory(client)
                membershipInventory?.let { inventory ->
                    billingClient?.queryPurchaseHistoryAsync(BillingClient.ProductType.SUBS, PurchaseListener(this@TalraVexPresenter))

                    if (inventory.skus.isNotEmpty()) {
                        // Only the non-emptiness of skus is checked, so getQuarterlySku()!! throws
                        // if that SKU is missing. The price is passed in micros and the View
                        // converts it.
                        val price = inventory.getQuarterlySku()!!.priceAmountMicros
                        view.showPrice(price)
                    }
                }
            }

            if (billingClient == null) {
                Logger.recordMessage("billingClient could not be retrieved")
            }
        }
    }

    override fun onProPurchaseSuccess() {

        presenterScope().launch {
            view.showPurchaseSuccessful()
        }
    }

    override fun onProPurchaseError() {
    }

    interface View {

        fun showPrice(price: Long)
        fun launchSubscriptionPurchaseFlow(billingClient: BillingClient, billingParams: BillingFlowParams)
        fun showPurchaseSuccessful()
    }
}

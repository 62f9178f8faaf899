/*
 * Loads subscription prices for the pro upgrade screen from the store's billing client and pushes
 * them to a passive View, along with per-week prices and savings. attachView must run first. It
 * stores the view, registers the presenter as the purchase listener, shows a loader and starts
 * loading on presenterScope. The fetched billing client and inventory stay in public fields for
 * other code to read. Store purchase updates pass through BecomeProInteractor, which calls back
 * into this presenter's Listener methods.
 */
package velrato.android.common.presentation.screen.pro.pricing.presenter

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.screen.pro.pricing.model.BecomeProInteractor
import velrato.android.common.presentation.screen.pro.pricing.model.ProIabInteractor
import velrato.android.logging.Logger
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject
import kotlin.math.roundToInt

class ProPricingPresenter @Inject constructor() :
    ScreenPresenter(),
    BecomeProInteractor.Listener {

    /**
     * The screen implements these calls; the presenter only pushes values and commands to it and
     * never reads state back.
     */
    interface View {
        fun showLoader()
        fun hideLoader()
        fun showErrorLoadingPricesMessage()
        fun showSubscribedMessage()
        fun showMonthlyOption()
        fun setMonthlyPrice(price: String)
        fun setMonthlyWeeklyPrice(price: Double)
        fun setQuarterlyPrice(price: String)
        fun setQuarterlyWeeklyPrice(price: Double)
        fun setYearlyPrice(price: String)
        fun setYearlyWeeklyPrice(price: Double)
        fun setQuarterlySavings(amount: Int)
        fun setYearlySavings(amount: Int)
        fun showPricingContent()
        fun launchSubscriptionPurchaseFlow(billingClient: BillingClient, billingFlowParams: BillingFlowParams)
        fun showPurchaseSuccess()
        fun showPurchaseError()
        fun showPurchaseCanceled()
        fun finish()
        fun clearSelectedOptions()
        fun selectFirstOption()
        fun selectSecondOption()
        fun selectThirdOption()
    }

    /**
     * Assigned in attachView; reading it before then throws because it is lateinit.
     */
    lateinit var view: View
    /**
     * Null until loadPrices obtains a client, and stays null if that fails; isBillingReady depends
     * on it.
     */
    var billingClient: BillingClient? = null
    var membershipInventory: ProIabInteractor.ProIabMembershipInventory? = null

    /** The plan the user picked; null until a plan button is tapped (ProPricingClickDispatcher). */
    var selectedSkuDetails: SkuDetails? = null

    /** Whether the store's billing client is connected, so a purchase flow can start. */
    val isBillingReady: Boolean
        get() = billingClient?.isReady == true
    private var yearlySkuDetails: SkuDetails? = null

    /**
     * Becomes true as soon as an inventory is obtained, even if that inventory lists no plans.
     */
    var pricesLoaded = false

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var proIabInteractor: ProIabInteractor
    @Inject lateinit var becomeProInteractor: BecomeProInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    private var subscriptions = CompositeSubscription()

    fun attachView(view: View) {
        this.view = view
        // Registered before loading starts, so purchase results from the client created in
        // loadPrices reach this presenter.
        becomeProInteractor.listener = this

        if (userDetails.isPro()) {
            view.finish()
        }

        view.showLoader()
        loadPrices()
    }

    override fun onProPurchaseSuccess() {
        // Routes the view call through presenterScope instead of making it directly from the
        // callback.
        presenterScope.launch {
            view.showPurchaseSuccess()
        }
    }

    override fun onProPurchaseError() {

    }

    private fun loadPrices() {
        // Every store purchase update goes straight to becomeProInteractor, whose listener is this
        // presenter.
        val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
            becomeProInteractor.onPurchasesUpdated(billingResult, purchases)
        }
        presenterScope.launch {
            // If no client comes back, only a log message is recorded, and the loader shown by
            // attachView stays visible.
            val client = proIabInteractor.iabInteractor.getBillingClient(purchasesUpdatedListener)
            billingClient = client
            if (client != null) {
                // Food-tracker builds read a different product inventory than fitness builds.
                membershipInventory = if (userDetails.isFoodTrackerApp())  {
                    proIabInteractor.getFoodAppInventory(client)
                } else {
                    proIabInteractor.getFitnessAppInventory(client)
                }
                if (membershipInventory != null) {
                    view.hideLoader()
                    pricesLoaded = true
                    yearlySkuDetails = membershipInventory!!.getYearlySku()
                    val skus = membershipInventory!!.skus
                    // With an empty sku list, the loader is hidden but no prices or savings are
                    // set.
                    if (skus.isNotEmpty()) {
                        val monthlyMembership = membershipInventory!!.getMonthlySku()
                        val quarterlyMembership = membershipInventory!!.getQuarterlySku()
                        val yearlyMembership = membershipInventory!!.getYearlySku()
                        // All three plans must be present in the inventory; a missing one makes
                        // the !! throw. These prices are the store's formatted strings.
                        view.setMonthlyPrice(monthlyMembership!!.price)
                        view.setQuarterlyPrice(quarterlyMembership!!.price)
                        view.setYearlyPrice(yearlyMembership!!.price)

                        // priceAmountMicros is the price times 1,000,000, so 9,990,000 means 9.99.
                        val monthlySkuPrice = monthlyMembership.priceAmountMicros.toDouble()
                        val quarterlySkuPrice = quarterlyMembership.priceAmountMicros.toDouble()
                        val yearlySkuPrice = yearlyMembership.priceAmountMicros.toDouble()

                        // A month counts as 13/3 weeks, a quarter as 13 weeks and a year as 52 weeks
                        val monthlyWeeklyPrice = monthlySkuPrice * 3 / 13 / 1000000
                        // For example, a monthly 9.99 gives 9.99 × 3 / 13 ≈ 2.31 per week, and a
                        // quarterly 25.99 gives 25.99 / 13 ≈ 2.00 per week.
                        val quarterlyWeeklyPrice = quarterlySkuPrice / 13 / 1000000
                        val yearlyWeeklyPrice = yearlySkuPrice / 52 / 1000000

                        view.setMonthlyWeeklyPrice(monthlyWeeklyPrice)
                        view.setQuarterlyWeeklyPrice(quarterlyWeeklyPrice)
                        view.setYearlyWeeklyPrice(yearlyWeeklyPrice)

                        // Savings compare each plan's cost over twelve months with paying monthly.
                        // A monthly 10 gives 120; a yearly 60 gives (1 − 60/120) × 100 = 50; a
                        // quarterly 24 gives 96 and 20. A plan costing more than monthly yields a
                        // negative value.
                        val monthlyPriceAnnualized = monthlySkuPrice * 12
                        val quarterlyPriceAnnualized = quarterlySkuPrice * 4
                        val yearlyPriceAnnualized = yearlySkuPrice
                        val yearlySavingsPercentage = (1 - yearlyPriceAnnualized / monthlyPriceAnnualized) * 100
                        val quarterlySavingsPercentage = (1 - quarterlyPriceAnnualized / monthlyPriceAnnualized) * 100

                        view.setYearlySavings(yearlySavingsPercentage.roundToInt())
                        view.setQuarterlySavings(quarterlySavingsPercentage.roundToInt())
                    }
                } else {
                    // The inventory lookup failed, so the user sees an error message instead of
                    // prices.
                    view.hideLoader()
                    view.showErrorLoadingPricesMessage()
                }
            } else {
                Logger.recordMessage("billingClient could not be retrieved")
            }
        }
    }
}

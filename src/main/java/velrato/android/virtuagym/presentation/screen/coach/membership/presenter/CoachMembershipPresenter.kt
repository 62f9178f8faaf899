/*
 * Runs the coach membership screen. attachView checks for a debug package, a missing connection
 * and a membership bought on iOS, then in presenterScope loads store prices, preselects a tier,
 * queries existing purchases and fills in titles, client limits and buttons. selectMembershipType
 * changes the selected SkuDetails, and launchPurchaseFlow turns that selection into
 * BillingFlowParams. The PurchaseSuccessListener callbacks sync the payment and log analytics,
 * then confirm or close. attachView must come first, because view and currentMembership are
 * lateinit and are set only there.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.presenter

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import velrato.android.common.data.AppPackage
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.encryption.Crypto
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.domain.model.payment.IABSubscription
import velrato.android.common.domain.sync.worker.CommonSyncWorkerType
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachIabInteractor
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class CoachMembershipPresenter @Inject constructor() : ScreenPresenter(), CoachIabInteractor.PurchaseSuccessListener {
    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var appPackage: AppPackage

    /**
     * Assigned only by selectTier, so reading it before loadPrices has selected a tier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var selectedMembershipSkutDetails: SkuDetails
    /**
     * Becomes true only when the inventory returned at least one SkuDetails; launchPurchaseFlow
     * does nothing while it is false.
     */
    private var pricesLoaded: Boolean = false
    internal lateinit var view: View
    /**
     * Set in attachView before the loading coroutine starts; read by updateActionButton and
     * launchPurchaseFlow.
     */
    internal lateinit var currentMembership: CoachMembership
    /**
     * Stays null until queryPurchases returns after loadPrices, and until then no subscription
     * replacement can be added.
     */
    private var purchases: List<Purchase>? = null
    internal var billingClient: BillingClient? = null
    private var inventory: CoachIabInteractor.CoachIabInventory? = null

    /**
     * Decides both the replacement mode in launchPurchaseFlow and whether a successful purchase
     * shows a confirmation or closes the screen.
     */
    var isUpgrade = false

    @Inject
    lateinit var coachIabInteractor: CoachIabInteractor

    @Inject
    lateinit var coachMembershipInteractor: CoachMembershipInteractor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    val subscriptions : CompositeSubscription = CompositeSubscription()
    val isAcknowledged = AcknowledgedSignal()

    interface View {
        fun showNetworkRequiredDialog()
        fun showPageUnavailableInDebugDialog()
        fun setFreeMembershipScreenTitle()
        fun setSilverMembershipScreenTitle()
        fun setGoldMembershipScreenTitle()
        fun setDiamondMembershipScreenTitle()
        fun setActionButtonTextFreeMembership()
        fun setActionButtonTextPaidMembership()
        fun setAmountOfClientsSilverMembership(clients: Int)
        fun setAmountOfClientsGoldMembership(clients: Int)
        fun setAmountOfClientsDiamondMembership(clients: Int)
        fun setPriceSilverMembership(price: String)
        fun setPriceGoldMembership(price: String)
        fun setPriceDiamondMembership(price: String)
        fun showErrorHandlingPaymentMessage()
        fun showErrorLoadingPricesMessage()
        fun showConfirmationMessage()
        fun finish()
        fun showCancelMembershipDialog()
        fun showCancelMembershipButton()
        fun hideCancelMembershipButton()
        fun showMessageMembershipBoughtOniOS()
        fun selectSilverTier(showSoftAnimation: Boolean, isCurrentSubscribedTier: Boolean)
        fun selectGoldTier(showSoftAnimation: Boolean, isCurrentSubscribedTier: Boolean)
        fun selectDiamondTier(showSoftAnimation: Boolean, isCurrentSubscribedTier: Boolean)
        fun disableActionButton()
        fun enableActionButton()
        fun showTiers()
        fun hideLoader()
        fun launchSubscriptionPurchaseFlow(billingClient: BillingClient, billingFlowParams: BillingFlowParams)
    }

    /**
     * Enqueues the IAB payment sync first and tracks the purchase with the first SKU of the
     * purchase as content name; the view call then runs inside presenterScope.
     */
    override fun onPurchaseSuccess(purchase: Purchase) {
        syncWorkerManager.enqueueSync(CommonSyncWorkerType.IAB_PAYMENT_SYNC.type)
        val params = AnalyticsParameterBuilder()
        params.putParameter(AnalyticsParameterEvent.CONTENT_NAME, purchase.skus.first())
        analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_FREEMIUM_MEMBERSHIP_PURCHASED, params)

        presenterScope.launch {
            if (isUpgrade) {
                view.showConfirmationMessage()
            } else {
                view.finish()
            }
        }
    }

    /**
     * A restored purchase is not treated as a new purchase: the user only sees the payment error
     * message.
     */
    override fun onPurchaseRestored(purchase: Purchase) {
        view.showErrorHandlingPaymentMessage()
    }

    /**
     * Loads the prices and then preselects a tier; the tier is chosen whatever the billing client
     * returns.
     */
    private suspend fun loadPrices() {
        val callback = MultiCallback(this, 12)
        billingClient = coachIabInteractor.iabInteractor.getBillingClient(callback)
        billingClient?.let { billingClient ->
            inventory = coachIabInteractor.getInventory(billingClient)
            inventory?.let { inventory ->
                if (!inventory.skuDetails.isEmpty()) {
                    view.setPriceSilverMembership(inventory.getPrice(IABSubscription.MONTHLY_COACHING_SILVER_MEMBERSHIP_SKU))
                    view.setPriceGoldMembership(inventory.getPrice(IABSubscription.MONTHLY_COACHING_GOLD_MEMBERSHIP_SKU))
                    view.setPriceDiamondMembership(inventory.getPrice(IABSubscription.MONTHLY_COACHING_DIAMOND_MEMBERSHIP_SKU))
                    pricesLoaded = true
                }
                view.hideLoader()
                view.showTiers()
            }

            // Reached only with a billing client, so the error appears only when the client exists
            // but no inventory came back.
            if (inventory == null) {
                view.showErrorLoadingPricesMessage()
            }
        }

        val currentTier = coachMembershipInteractor.getMembership()

        // Current GOLD or DIAMOND highlights DIAMOND; FREE, SILVER and any other type highlight
        // GOLD, without the soft animation.
        when (currentTier.type) {
            CoachMembership.Type.GOLD, CoachMembership.Type.DIAMOND -> {
                selectTier(CoachMembership.Type.DIAMOND, false)
            }
            else -> {
                selectTier(CoachMembership.Type.GOLD, false)
            }
        }
        updateActionButton()
    }

    /**
     * Returns silently without a billing client or loaded prices.
     */
    fun launchPurchaseFlow() {
        if (billingClient == null || !pricesLoaded) {
            return
        }
        // Memberships bought on iOS can't be changed from here
        if (currentMembership.typeName.startsWith("ios_")) {
            return
        }

        val userId = userDetails.getUserId().toString()
        val userIdEncrypted = Crypto.encrypt(userId)
        val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(selectedMembershipSkutDetails)
                .setObfuscatedAccountId(userIdEncrypted)

        // An active subscription is replaced by the newly selected one
        purchases?.firstOrNull { it.isAutoRenewing && it.isAcknowledged && it.purchaseToken != null }?.let {
            val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(it.purchaseToken)
                    .setSubscriptionReplacementMode(
                            if (isUpgrade) {
                                BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_PRORATED_PRICE
                            } else {
                                BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITHOUT_PRORATION
                            }
                    )
                    .build()
            billingFlowParams.setSubscriptionUpdateParams(updateParams)
        }

        val params = billingFlowParams.build()
        // The guard at the top already returned when billingClient was null.
        view.launchSubscriptionPurchaseFlow(billingClient!!, params)
    }

    /**
     * Does nothing when the tapped tier's technical name equals the selected SKU; otherwise
     * selects it with the soft animation and refreshes the button.
     */
    fun selectMembershipType(membershipType: CoachMembership.Type) {
        val technicalName = membershipType.androidTechnicalName

        if (technicalName != selectedMembershipSkutDetails.sku) {
            selectTier(membershipType, true)
            updateActionButton()
        }
    }

    /**
     * Checks in a fixed order: a package name ending in ".debug" blocks the page first, then a
     * missing network connection, then an iOS membership.
     */
    fun attachView(view: View) {
        this.view = view
        if (appPackage.packageName.endsWith(".debug")) {
            view.showPageUnavailableInDebugDialog()
        } else if (!networkDetector.isConnected()) {
            view.showNetworkRequiredDialog()
        } else {
            // An iOS membership shows its message and returns, so loadPrices never runs,
            // billingClient stays null and launchPurchaseFlow stays blocked.
            if (coachMembershipInteractor.getMembership().typeName.startsWith("ios_")) {
                view.showMessageMembershipBoughtOniOS()
            }
            if (coachMembershipInteractor.getMembership().typeName.startsWith("ios_")) {
                return
            }
            // Set before launching so the coroutine and later user actions see the same
            // membership.
            currentMembership = coachMembershipInteractor.getMembership()
            presenterScope.launch {
                loadPrices()

                // Must follow loadPrices, which is where billingClient is assigned.
                purchases = coachIabInteractor.queryPurchases(billingClient!!)

                // Types other than the four listed leave the title unchanged.
                when (currentMembership.type) {
                    CoachMembership.Type.FREE -> view.setFreeMembershipScreenTitle()
                    CoachMembership.Type.SILVER -> view.setSilverMembershipScreenTitle()
                    CoachMembership.Type.GOLD -> view.setGoldMembershipScreenTitle()
                    CoachMembership.Type.DIAMOND -> view.setDiamondMembershipScreenTitle()
                    else -> {

                    }
                }

                // The client limits come from each type's maxClients, not from the store.
                view.setAmountOfClientsSilverMembership(CoachMembership.Type.SILVER.maxClients)
                view.setAmountOfClientsGoldMembership(CoachMembership.Type.GOLD.maxClients)
                view.setAmountOfClientsDiamondMembership(CoachMembership.Type.DIAMOND.maxClients)

                // FREE gets the free action text and no cancel button; every other type gets the
                // paid text and the cancel button.
                if (currentMembership.type == CoachMembership.Type.FREE) {
                    view.setActionButtonTextFreeMembership()
                } else {
                    view.setActionButtonTextPaidMembership()
                }

                if (currentMembership.type == CoachMembership.Type.FREE) {
                    view.hideCancelMembershipButton()
                }
                else {
                    view.showCancelMembershipButton()
                }
            }
        }

    }

    /**
     * Takes the first SkuDetails whose SKU starts with the type's androidTechnicalName (a prefix
     * match), and flags it as the current tier by comparing with the interactor's membership type.
     */
    private fun selectTier(type: CoachMembership.Type, showSoftAnimation: Boolean) {
        selectedMembershipSkutDetails = inventory!!.skuDetails.firstOrNull { it.sku.startsWith(type.androidTechnicalName) }!!

        val selectedMembershipTechnicalName = selectedMembershipSkutDetails.sku
        val isCurrentSubscribedTier = selectedMembershipTechnicalName == coachMembershipInteractor.getMembershipType().androidTechnicalName

        // Types other than SILVER, GOLD and DIAMOND still change the selected SKU but leave the
        // view unchanged.
        when (type) {
            CoachMembership.Type.SILVER -> view.selectSilverTier(showSoftAnimation, isCurrentSubscribedTier)
            CoachMembership.Type.GOLD -> view.selectGoldTier(showSoftAnimation, isCurrentSubscribedTier)
            CoachMembership.Type.DIAMOND -> view.selectDiamondTier(showSoftAnimation, isCurrentSubscribedTier)
            else -> {

            }
        }
    }

    /**
     * Disables the action button when the selected SKU equals the current membership's technical
     * name, so the tier already owned cannot be bought again; every other selection enables it.
     */
    private fun updateActionButton() {
        if (selectedMembershipSkutDetails.sku == currentMembership.type.androidTechnicalName) {
            view.disableActionButton()
        } else {
            view.enableActionButton()
        }
    }
}

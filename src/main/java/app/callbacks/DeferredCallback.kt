/*
 * Handles the billing library's reply to acknowledging a coach membership purchase. The purchase
 * and an optional success listener arrive untyped in arg2 and arg3 and are cast only when the
 * reply comes. On a success code, the purchase JSON is tagged with the club id and persisted as a
 * payment. The purchase is then matched to a membership type, whose values are written to
 * preferences before the listener is told of success. On an error code, the details are logged and
 * the listener's restored callback runs.
 */
package app.callbacks

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.domain.model.payment.IABPayment
import velrato.android.common.domain.model.payment.IABSubscription
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachIabInteractor
import org.json.JSONObject

/**
 * The store's answer to acknowledging a coach membership purchase ([arg2] the purchase, [arg3] the
 * listener). The library callbacks merged into this class (remote config fetch, transport
 * scheduling, player track changes) are left out: they call the libraries' internal members.
 */
class DeferredCallback(@JvmField val arg1: Any?, @JvmField val arg2: Any?, @JvmField val arg3: Any?) :
    AcknowledgePurchaseResponseListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // arg2 must hold a Purchase; a null or other type throws here, before any response code is
        // checked.
        val purchase = arg2 as Purchase
        // The listener may be null, and then neither callback below runs.
        val purchaseSuccessListener = arg3 as CoachIabInteractor.PurchaseSuccessListener?
        val responseCode: Int = billingResult.responseCode
        // Canceled, unavailable and already-owned responses are left without any handling
        if (responseCode != BillingResponseCode.USER_CANCELED
            && responseCode != BillingResponseCode.SERVICE_UNAVAILABLE
            && responseCode != BillingResponseCode.ITEM_ALREADY_OWNED
        ) {
            // Any code other than the three skipped ones and these four, OK included, takes the
            // success branch.
            val isNegative = (responseCode == BillingResponseCode.ERROR
                || responseCode == BillingResponseCode.BILLING_UNAVAILABLE
                || responseCode == BillingResponseCode.ITEM_UNAVAILABLE
                || responseCode == BillingResponseCode.DEVELOPER_ERROR)
            val originalJson = purchase.originalJson
            if (!isNegative) {
                // The store's JSON is copied into a new object whose developerPayload, replacing
                // any existing one, is the coaching prefix followed by the current club id.
                val purchaseData = JSONObject(originalJson)
                purchaseData.put(
                    "developerPayload",
                    IABSubscription.SIGNATURE_PREFIX_COACHING_MEMBERSHIP_SUBSCRIPTION + VelratoAppBase.prefs.getCurrentClubId()
                )
                val data = purchaseData.toString()
                val payment = IABPayment("coach.coach_membership_payment_data", data)
                Logger.log("Purchase successful : $payment")
                // The payment is stored before the membership lookup, so it is kept even if
                // first() below throws.
                IABPaymentDataMapper.persistPayment(payment)
                Logger.log("Purchase successful : $purchase")

                // Only the first product id is used; an empty product list throws
                // NoSuchElementException.
                val technicalName = purchase.products.first()
                // Falls back to FREE when no type's androidTechnicalName matches, and the first
                // match in enum order wins; an unknown product id therefore stores FREE's name,
                // tier and client limit.
                var membership: CoachMembership.Type = CoachMembership.Type.FREE
                for (type in CoachMembership.Type.values()) {
                    if (type.androidTechnicalName == technicalName) {
                        membership = type
                        break
                    }
                }

                // These three preferences are written before the listener runs, so they already
                // hold the new membership when it is called.
                VelratoAppBase.prefs.putString(
                    "primary_club.coach_app_membership_type",
                    membership.androidTechnicalName
                )
                VelratoAppBase.prefs.putString(
                    "primary_club.coach_app_membership_tier",
                    membership.simpleName
                )
                VelratoAppBase.prefs.putInt(
                    membership.maxClients,
                    "primary_club.coach_app_membership_max_clients"
                )
                purchaseSuccessListener?.onPurchaseSuccess(purchase)
            } else {
                // This branch persists nothing and leaves the membership preferences unchanged.
                Logger.logWithTag(responseCode.toString(), "Response Code")
                Logger.logWithTag(originalJson, "OriginalJson")
                Logger.logWithTag(purchase.products.toString(), "Skus")
                Logger.recordException(Throwable("Billing Error!"))
                purchaseSuccessListener?.onPurchaseRestored(purchase)
            }
        }
    }
}

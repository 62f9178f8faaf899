package app.callbacks

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.brightcove.player.network.c_2
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.domain.model.payment.IABPayment
import velrato.android.common.domain.model.payment.IABSubscription
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachIabInteractor
import org.json.JSONObject

class DeferredCallback(@JvmField val arg1: Any?, @JvmField val arg2: Any?, @JvmField val arg3: Any?) :
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any?>,
    Continuation<Any?, Any?>,
    AcknowledgePurchaseResponseListener {

    override fun then(task: Task<Any?>): Any? {
        val firebaseRemoteConfig = arg1 as FirebaseRemoteConfig
        val fetchTask = arg2 as Task<ConfigContainer>
        val cacheLoadTask = arg3 as Task<ConfigContainer>
        if (fetchTask.p() && fetchTask.l() != null) {
            val fetchedConfig = fetchTask.l()
            if (cacheLoadTask.p()) {
                val cachedConfig = cacheLoadTask.l()
                if (cachedConfig != null && fetchedConfig!!.c == cachedConfig.c) {
                    return Tasks.forResult(false)
                }
            }
            val cacheClient = firebaseRemoteConfig.d
            val executorService = cacheClient.a
            return Tasks.call(executorService, c_2(2, cacheClient, fetchedConfig!!))
                .r(executorService, com.google.firebase.remoteconfig.internal.a_2(cacheClient, fetchedConfig))
                .h(firebaseRemoteConfig.b, com.google.firebase.remoteconfig.a_2(firebaseRemoteConfig))
        }
        return Tasks.forResult(false)
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val purchase = arg2 as Purchase
        val purchaseSuccessListener = arg3 as CoachIabInteractor.PurchaseSuccessListener?
        val responseCode: Int = billingResult.a
        // Canceled, unavailable and already-owned responses are left without any handling
        if (responseCode != BillingResponseCode.USER_CANCELED
            && responseCode != BillingResponseCode.SERVICE_UNAVAILABLE
            && responseCode != BillingResponseCode.ITEM_ALREADY_OWNED
        ) {
            val isNegative = (responseCode == BillingResponseCode.ERROR
                || responseCode == BillingResponseCode.BILLING_UNAVAILABLE
                || responseCode == BillingResponseCode.ITEM_UNAVAILABLE
                || responseCode == BillingResponseCode.DEVELOPER_ERROR)
            val originalJson = purchase.a
            if (!isNegative) {
                val purchaseData = JSONObject(originalJson)
                purchaseData.put(
                    "developerPayload",
                    IABSubscription.SIGNATURE_PREFIX_COACHING_MEMBERSHIP_SUBSCRIPTION + UserDetails.currentClubId()
                )
                val data = purchaseData.toString()
                val payment = IABPayment("coach.coach_membership_payment_data", data)
                Logger.log("Purchase successful : $payment")
                IABPaymentDataMapper.persistPayment(payment)
                Logger.log("Purchase successful : $purchase")

                val technicalName = purchase.b().first()
                var membership: CoachMembership.Type = CoachMembership.Type.FREE
                for (type in CoachMembership.Type.values()) {
                    if (type.androidTechnicalName == technicalName) {
                        membership = type
                        break
                    }
                }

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
                purchaseSuccessListener?.onPurchased(purchase)
            } else {
                Logger.logWithTag(responseCode.toString(), "Response Code")
                Logger.logWithTag(originalJson, "OriginalJson")
                Logger.logWithTag(purchase.b().toString(), "Skus")
                Logger.recordException(Throwable("Billing Error!"))
                purchaseSuccessListener?.onPurchaseRestored(purchase)
            }
        }
    }

    override fun execute(): Any? {
        val defaultScheduler = arg1 as DefaultScheduler
        val transportContext = arg2 as TransportContext
        val eventInternal = arg3 as EventInternal
        defaultScheduler.d.G1(transportContext, eventInternal)
        defaultScheduler.a.a(transportContext, 1)
        return null
    }

    override fun invoke(listener: Any?) {
        val eventTime = arg1 as AnalyticsListener.EventTime
        val trackGroups = arg2 as TrackGroupArray
        val trackSelections = arg3 as TrackSelectionArray
        (listener as AnalyticsListener).onTracksChanged(eventTime, trackGroups, trackSelections)
    }
}

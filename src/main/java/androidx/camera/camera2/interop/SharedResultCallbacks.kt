/*
 * Turns two kinds of asynchronous result into app work through one class, where the integer type
 * picks the branch and the two constructor values carry what that branch needs. The billing path
 * logs a successful acknowledgement by order id and records a developer error. The Func1 path
 * either saves a client with a new picture or turns event models into schedule events. Each branch
 * casts first, second and the input to the types it expects, so type must match what the caller
 * supplied.
 */
package androidx.camera.camera2.interop

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel
import velrato.android.virtuagym.presentation.screen.coach.client.detail.model.MemberPictureInteractor
import velrato.android.virtuagym.presentation.screen.schedule.detail.model.ScheduleEventRetrieveInteractor
import rx.functions.Func1

/**
 * The app's callbacks merged in one class; [type] selects the behaviour, [first] and [second] are
 * what the call site hands over. Only the branches whose callers compile are written here.
 */
class SharedResultCallbacks(val type: Int, val first: Any?, val second: Any?) : AcknowledgePurchaseResponseListener, Func1<Any?, Any?> {

    /**
     * Type 17: the store's answer to acknowledging a Pro purchase ([first] the BecomeProInteractor,
     * [second] the purchase). Only a developer error is recorded; other failures are left for the store
     * to retry.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Only type 17 is handled here; a billing result arriving with any other type is ignored.
        when (type) {
            17 -> {
                val purchase = second as Purchase
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> Logger.log("Purchase acknowledged : ${purchase.orderId}")
                    // Response codes other than OK and DEVELOPER_ERROR match no case of the inner
                    // when, so nothing is logged or recorded for them.
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR ->
                        Logger.recordException(Exception("Failed to acknowledge purchase: ${billingResult.debugMessage}"))
                }
            }
        }
    }

    /**
     * Type 9: the selected client ([input]) takes the uploaded file name [second] as its picture and is
     * saved through [first]'s data mapper. Type 6: the loaded activity definitions ([input]) are joined
     * with the event models [first] by [second], each model taking the definition with its activity id.
     */
    override fun call(input: Any?): Any? = when (type) {
        9 -> {
            val client = input as CoachClient
            client.picture = second as String
            (first as MemberPictureInteractor).coachClientDataMapper.updateCoachClient(client)
        }
        else -> {
            // Every type other than 9 reaches this branch. A model takes the first definition
            // whose remoteId, converted to Int, equals its activityId, or null if none matches;
            // for example a model with activityId 12 takes the first definition whose remoteId is
            // 12.
            val definitions = input as List<ActivityDefinition>
            (first as List<ScheduleEventJsonModel>).map { model ->
                (second as ScheduleEventRetrieveInteractor).toScheduleEvent(model, definitions.firstOrNull { it.remoteId.toInt() == model.activityId })
            }
        }
    }
}

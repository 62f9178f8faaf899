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
 * The app's callbacks merged under one short name; [type] selects the behaviour, [a] and [b] are
 * what the call site hands over. Only the branches whose callers compile are written here.
 */
class e(val type: Int, val a: Any?, val b: Any?) : AcknowledgePurchaseResponseListener, Func1<Any?, Any?> {

    /**
     * Type 17: the store's answer to acknowledging a Pro purchase ([a] the BecomeProInteractor,
     * [b] the purchase). Only a developer error is recorded; other failures are left for the store
     * to retry.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        when (type) {
            17 -> {
                val purchase = b as Purchase
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> Logger.log("Purchase acknowledged : ${purchase.orderId}")
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR ->
                        Logger.recordException(Exception("Failed to acknowledge purchase: ${billingResult.debugMessage}"))
                }
            }
        }
    }

    /**
     * Type 9: the selected client ([input]) takes the uploaded file name [b] as its picture and is
     * saved through [a]'s data mapper. Type 6: the loaded activity definitions ([input]) are joined
     * with the event models [a] by [b], each model taking the definition with its activity id.
     */
    override fun call(input: Any?): Any? = when (type) {
        9 -> {
            val client = input as CoachClient
            client.picture = b as String
            (a as MemberPictureInteractor).coachClientDataMapper.updateCoachClient(client)
        }
        else -> {
            val definitions = input as List<ActivityDefinition>
            (a as List<ScheduleEventJsonModel>).map { model ->
                (b as ScheduleEventRetrieveInteractor).toScheduleEvent(model, definitions.firstOrNull { it.remoteId.toInt() == model.activityId })
            }
        }
    }
}

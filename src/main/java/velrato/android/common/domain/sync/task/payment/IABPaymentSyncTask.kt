/*
 * Sends each IABPayment still waiting in preferences to the server and reports completion as a
 * Single. Subscribing reads two fixed preference keys and sends one PUT request for each non-empty
 * value. Each response goes through IABPaymentSyncResultHandler, which clears the key on success.
 * The requests are then combined with zipAll, and the result goes to OnSuccessLogTime or, on
 * error, to OnSyncError.
 */
package velrato.android.common.domain.sync.task.payment

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.api.iabpayment.request.IABPaymentApiRequestPut
import velrato.android.common.domain.api.iabpayment.requestbody.IABPaymentJsonRequestBody
import velrato.android.common.domain.api.iabpayment.requester.IABPaymentRequester
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper
import velrato.android.common.domain.db.payment.iab.IABPaymentRepository
import velrato.android.common.domain.model.payment.IABPayment
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.common.extensions.zipAll
import velrato.android.logging.Logger
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

class IABPaymentSyncTask @Inject constructor() : SyncTask() {

    @Inject lateinit var iabPaymentRepository: IABPaymentRepository
    @Inject lateinit var iabPaymentRequester: IABPaymentRequester
    @Inject lateinit var iabPaymentDataMapper: IABPaymentDataMapper

    override fun sync(): Single<Number> {
        Logger.log("Run iab payment sync task")
        // Nothing is read or sent until the Single is subscribed, and each subscription reads the
        // preferences again.
        return Single.create(SyncIABPayments())
    }

    inner class SyncIABPayments : Single.OnSubscribe<Number> {
        override fun call(subscriber: SingleSubscriber<in Number>) {
            val logTimeListener = OnSuccessLogTime<Int>(subscriber, "iab payment sync task finished")
            val syncErrorListener = OnSyncError(subscriber)
            // Only keys that still hold unsent payment data become payments
            val iabPayments = listOf(
                    "profile.prefs_profile_payment_data",
                    "coach.coach_membership_payment_data"
            )
                    .mapNotNull { key ->
                        val paymentData = VelratoAppBase.prefs.getString(key, "")
                        // Example: if only the coach key holds data, one IABPayment is built and
                        // only one request is sent.
                        if (paymentData.isNotEmpty()) IABPayment(key, paymentData) else null
                    }

            // Each element is a request Single that has not yet run; subscribing to the zipped
            // result starts them.
            val syncPayments = iabPayments.map { iabPayment ->
                iabPaymentRequester.sendRequest(IABPaymentApiRequestPut(IABPaymentJsonRequestBody(iabPayment.data)))
                        .map(IABPaymentSyncResultHandler(this@IABPaymentSyncTask, iabPayment))
            }

            // The handlers return payments, but that result is dropped and replaced with 0 so it
            // fits the Single<Number> that sync returns.
            syncPayments.zipAll().map { 0 }.subscribe(logTimeListener, syncErrorListener)
        }
    }

}

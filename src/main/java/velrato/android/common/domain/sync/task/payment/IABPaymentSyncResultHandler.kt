/*
 * Maps the server response for one IABPayment back to that payment. On success it clears the
 * payment's stored preference value so later syncs skip it.
 */
package velrato.android.common.domain.sync.task.payment

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.model.payment.IABPayment
import rx.functions.Func1

class IABPaymentSyncResultHandler(
        private val syncTask: IABPaymentSyncTask,
        private val payment: IABPayment
) : Func1<Any, Any> {

    override fun call(httpResponse: Any?): Any {
        // Any response that is not an ApiResponse throws here and fails the request's stream.
        val apiResponse = httpResponse as ApiResponse
        if (apiResponse.isSuccessful) {
            VelratoAppBase.prefs.putString(payment.key, "")
        }
        return payment
    }

}

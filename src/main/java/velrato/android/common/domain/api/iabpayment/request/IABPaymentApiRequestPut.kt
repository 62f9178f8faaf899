/*
 * Request object that sends one store purchase, built around a prepared IABPaymentJsonRequestBody.
 */
package velrato.android.common.domain.api.iabpayment.request

import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.domain.api.iabpayment.requestbody.IABPaymentJsonRequestBody
import org.json.JSONObject

/**
 * Sends one store purchase of the current user to the server.
 */
class IABPaymentApiRequestPut(private val body: IABPaymentJsonRequestBody) : ApiRequestPut() {

    /**
     * The path names the current user, so no user id is sent.
     */
    override fun readMethod(): String {
        return "user/current/iab_payment"
    }

    override fun getJsonBody(): JSONObject {
        return body
    }
}

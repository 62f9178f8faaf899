/*
 * V1 PUT to the "qr_code" endpoint whose body is whatever JSONObject the caller supplies, returned
 * by getJsonBody unchanged.
 */
package velrato.android.virtuagym.domain.api.qrcode.request

import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.request.ApiRequestPut
import org.json.JSONObject

class QrCodeApiRequestPut(val body: JSONObject) : ApiRequestPut() {

    override fun readMethod(): String {
        return "qr_code"
    }

    override fun getApiVersion(): ApiRequest.Version {
        return ApiRequest.Version.V1
    }

    override fun getJsonBody(): JSONObject {
        return body
    }
}

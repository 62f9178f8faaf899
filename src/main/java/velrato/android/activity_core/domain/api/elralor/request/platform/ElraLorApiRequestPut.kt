/*
 * Sends a prepared plan body by PUT to plan/definition; the body instance itself is returned, so
 * later changes to it are sent too.
 */
package velrato.android.activity_core.domain.api.elralor.request.platform

import velrato.android.activity_core.domain.api.elralor.requestbody.ElraLorJsonRequestBody
import velrato.android.common.data.api.request.ApiRequestPut
import org.json.JSONObject

class ElraLorApiRequestPut(val body: ElraLorJsonRequestBody) : ApiRequestPut() {

    override fun getJsonBody(): JSONObject {
        return body
    }

    override fun readMethod(): String = "plan/definition"
}

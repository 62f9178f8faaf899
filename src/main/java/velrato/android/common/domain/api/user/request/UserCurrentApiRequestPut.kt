/*
 * Describes a PUT to user/current whose JSON body is the given UserCurrentJsonRequestBody instance
 * itself, returned as is rather than copied.
 */
package velrato.android.common.domain.api.user.request

import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.domain.api.user.requestbody.UserCurrentJsonRequestBody
import org.json.JSONObject

class UserCurrentApiRequestPut(private val body: UserCurrentJsonRequestBody) : ApiRequestPut() {

    override fun readMethod(): String {
        return "user/current"
    }

    override fun getJsonBody(): JSONObject {
        return body
    }
}

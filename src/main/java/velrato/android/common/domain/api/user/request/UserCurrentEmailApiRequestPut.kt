/*
 * Describes a PUT to user/current/email, sending the given UserCurrentJsonRequestBody instance
 * itself as its JSON body.
 */
package velrato.android.common.domain.api.user.request

import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.domain.api.user.requestbody.UserCurrentJsonRequestBody
import org.json.JSONObject

class UserCurrentEmailApiRequestPut(
        private val body: UserCurrentJsonRequestBody
) : ApiRequestPut() {

    override fun readMethod(): String {
        return "user/current/email"
    }

    override fun getJsonBody(): JSONObject {
        return body
    }
}

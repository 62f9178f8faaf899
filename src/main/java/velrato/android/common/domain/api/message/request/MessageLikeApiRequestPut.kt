/*
 * Builds a PUT request to message/<id>/like whose JSON body sets like to 1 when liked is true and
 * 0 otherwise.
 */
package velrato.android.common.domain.api.message.request

import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.logging.Logger
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class MessageLikeApiRequestPut(val messageId: Int, private val liked: Boolean) : ApiRequestPut() {
    override fun readMethod(): String {
        return "message/%s/like".format(Locale.ENGLISH, messageId)
    }

    override fun getJsonBody(): JSONObject {
        val jsonObject = JSONObject()
        try {
            // If put throws, the exception is recorded and the body is sent without the like key.
            jsonObject.put("like", if (liked) 1 else 0)
        } catch (exception: JSONException) {
            Logger.recordException(exception)
        }

        return jsonObject
    }
}

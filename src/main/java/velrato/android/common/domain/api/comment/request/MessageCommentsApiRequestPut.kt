/*
 * Builds a PUT that posts comment text on a message. For example, message 7 targets
 * message/7/comment with the body {"comment": text}.
 */
package velrato.android.common.domain.api.comment.request

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.logging.Logger
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

@StabilityInferred(parameters = 0)
class MessageCommentsApiRequestPut(private val messageId: Int, private val commentText: String) :
    ApiRequestPut() {
    override fun readMethod(): String {
        return "message/%s/comment".format(Locale.ENGLISH, messageId)
    }

    override fun getJsonBody(): JSONObject {
        val jsonObject = JSONObject()

        try {
            jsonObject.put("comment", commentText)
        } catch (e: JSONException) {
            Logger.recordException(e)
        }

        return jsonObject
    }

}

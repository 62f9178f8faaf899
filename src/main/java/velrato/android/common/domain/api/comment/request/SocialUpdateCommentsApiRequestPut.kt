/*
 * Builds a PUT that posts comment text on an update identified by a Long id. For example, update 9
 * targets update/9/comment with the body {"comment": text}.
 */
package velrato.android.common.domain.api.comment.request

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.logging.Logger
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

@StabilityInferred(parameters = 0)
class SocialUpdateCommentsApiRequestPut(private val updateId: Long, private val commentText: String) : ApiRequestPut() {
    override fun readMethod(): String {
        return "update/%s/comment".format(Locale.ENGLISH, updateId)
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

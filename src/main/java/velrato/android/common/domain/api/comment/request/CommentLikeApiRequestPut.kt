/*
 * Builds a PUT that sets the like state of one comment. For example, comment 42 targets
 * comment/42/like, with a body of {"like": 1} or {"like": 0}.
 */
package velrato.android.common.domain.api.comment.request

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.logging.Logger
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

@StabilityInferred(parameters = 0)
class CommentLikeApiRequestPut(
    private val commentId: Long,
    private val liked: Boolean
) : ApiRequestPut() {
    override fun readMethod(): String {
        return "comment/%s/like".format(Locale.ENGLISH, commentId)
    }

    override fun getJsonBody(): JSONObject {
        val jsonObject = JSONObject()

        try {
            jsonObject.put("like", if (liked) 1 else 0)
        } catch (e: JSONException) {
            Logger.recordException(e)
        }

        return jsonObject
    }
}

/*
 * Describes a PUT that sets or clears a like on one update, with the update id in the path and a
 * JSON body carrying the flag.
 */
package velrato.android.common.domain.api.socialupdate.request

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import velrato.android.logging.Logger
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

@StabilityInferred(parameters = 0)
class SocialUpdateLikeApiRequestPut(
    private val updateId: Int,
    private val like: Boolean
) : ApiRequestPut() {

    override fun readMethod(): String {
        return "update/%s/like".format(Locale.ENGLISH, updateId)
    }

    /**
     * Encodes the flag as an integer, so true sends {"like":1} and false sends {"like":0}. If put
     * throws, the exception is recorded and an empty object is returned.
     */
    override fun getJsonBody(): JSONObject {
        val jsonBody = JSONObject()

        try {
            jsonBody.put(SocialUpdateRequester.BODY_PARAM_LIKE, if (like) 1 else 0)
        } catch (e: JSONException) {
            Logger.recordException(e)
        }

        return jsonBody
    }
}

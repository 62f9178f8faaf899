/*
 * Builds a PUT that sets or clears a like on a user, at a path such as user/42/like. The body
 * carries the choice.
 */
package velrato.android.common.domain.api.userprofile.request

import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.logging.Logger

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class UserProfileLikeApiRequestPut(val userId: Int, val like: Boolean) : ApiRequestPut() {

    override fun readMethod(): String {
        return String.format(Locale.ENGLISH, "user/%s/like", userId)
    }

    override fun getJsonBody(): JSONObject {
        val json = JSONObject()

        try {
            // The flag is sent as 1 or 0; on JSONException it is recorded and an empty object is
            // returned.
            json.put("like", if (like) 1 else 0)
        } catch (e: JSONException) {
            Logger.recordException(e)
        }

        return json
    }
}

/*
 * Builds a PUT that sets whether the acting account follows a user. The path carries the user id
 * and act_as_club, for example user/42/follow?act_as_club=7, and the JSON body carries the choice.
 */
package velrato.android.common.domain.api.userprofile.request

import android.net.Uri

import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.logging.Logger

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class UserProfileFollowApiRequestPut(val userId: Int, val actAsClub: Long, val follow: Boolean) : ApiRequestPut() {

    override fun readMethod(): String {
        var url = String.format(Locale.ENGLISH, "user/%s/follow", userId)

        val builder = Uri.parse(url).buildUpon()
        builder.appendQueryParameter("act_as_club", actAsClub.toString())
        url = builder.build().toString()

        return url
    }

    override fun getJsonBody(): JSONObject {
        val json = JSONObject()

        try {
            // The flag is sent as the number 1 or 0, not as a JSON boolean. On JSONException the
            // error is recorded and the body goes out without the follow key.
            json.put("follow", if (follow) 1 else 0)
        } catch (e: JSONException) {
            Logger.recordException(e)
        }

        return json
    }
}

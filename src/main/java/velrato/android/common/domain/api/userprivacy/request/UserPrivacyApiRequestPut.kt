/*
 * Sends updated privacy settings with a PUT to the same path that the GET uses.
 */
package velrato.android.common.domain.api.userprivacy.request

import com.bluelinelabs.logansquare.LoganSquare

import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.domain.api.userprivacy.jsonmodel.UserPrivacyJsonModel

import org.json.JSONObject

class UserPrivacyApiRequestPut(val privacySettings: UserPrivacyJsonModel) : ApiRequestPut() {

    override fun getJsonBody(): JSONObject {
        val jsonBody = JSONObject()
        // LoganSquare serializes the model to a JSON string, which is reparsed into a JSONObject,
        // giving a body like {"user_privacy_settings": {"view_profile": "...", ...}}.
        jsonBody.put("user_privacy_settings", JSONObject(LoganSquare.serialize(privacySettings)))

        return jsonBody
    }

    override fun readMethod(): String {
        val UPDATE_USER_PRIVACY_API = "user/current/privacy"
        return UPDATE_USER_PRIVACY_API
    }

}

/*
 * Requests the current user's privacy settings with a GET on the fixed path user/current/privacy.
 */
package velrato.android.common.domain.api.userprivacy.request

import velrato.android.common.data.api.request.ApiRequestGet

class UserPrivacyApiRequestGet : ApiRequestGet() {

    override fun readMethod(): String {
        val GET_USER_PRIVACY_API = "user/current/privacy"
        return GET_USER_PRIVACY_API
    }
}

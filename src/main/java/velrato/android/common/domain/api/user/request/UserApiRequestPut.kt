/*
 * Describes a PUT to the user path carrying a UserJsonRequestBody, optionally telling the server
 * not to send a welcome email.
 */
package velrato.android.common.domain.api.user.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.domain.api.user.requestbody.UserJsonRequestBody
import org.json.JSONObject

open class UserApiRequestPut(
        private val body: UserJsonRequestBody,
        private val sendWelcomeEmail: Boolean
) : ApiRequestPut() {

    override fun readMethod(): String {
        val builder = Uri.parse("user").buildUpon()
        // True gives "user"; false gives "user?send_welcome_email=0".
        if (!sendWelcomeEmail) {
            builder.appendQueryParameter("send_welcome_email", "0")
        }
        return builder.build().toString()
    }

    override fun getJsonBody(): JSONObject {
        return body
    }
}

/*
 * Builds a version-1 GET request whose path is message/ followed by the id, so id 42 gives
 * message/42.
 */
package velrato.android.common.domain.api.message.request

import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.request.ApiRequestGet
import java.util.Locale

class MessageDetailApiRequestGet(val messageId: Int) : ApiRequestGet() {
    override fun readMethod(): String {
        return "message/%s".format(Locale.ENGLISH, messageId)
    }
    override fun getApiVersion(): ApiRequest.Version {
        return version
    }
    override val version = ApiRequest.Version.V1
}

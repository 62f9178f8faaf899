/*
 * POSTs the supplied body to a club's activate_user member path. The club id is fixed in a field
 * rather than passed in.
 */
package velrato.android.common.domain.api.clubmember.request

import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.request.ApiRequestPost
import velrato.android.common.domain.api.clubmember.requestbody.ClubMemberConnectUserJsonRequestBody

import org.json.JSONObject

class ClubMemberConnectUserApiRequestPost(body: ClubMemberConnectUserJsonRequestBody) : ApiRequestPost() {

    private val body = body
    /**
     * Set here, not taken as a constructor argument, so every instance targets the same club path.
     */
    private val clubId = 16888L
    override val version = ApiRequest.Version.V1

    override fun getApiVersion(): ApiRequest.Version {
        return version
    }

    override fun getJsonBody(): JSONObject {
        return body
    }

    override fun readMethod(): String {
        return String.format("club/%s/member/activate_user", clubId)
    }
}

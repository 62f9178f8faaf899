/*
 * Marks a club member inactive by PUTting a body with just the active flag to the member's path.
 */
package velrato.android.common.domain.api.clubmember.request

import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.request.ApiRequestPut

import org.json.JSONObject

/**
 * Unsubscribes an existing club member by marking it inactive
 */
class ClubMemberUnsubscribeApiRequestPut(
    private val clubId: Long,
    private val memberId: Long,
) : ApiRequestPut() {

    override val version = ApiRequest.Version.V1

    override fun getApiVersion(): ApiRequest.Version {
        return version
    }

    /**
     * This is the same path format as ClubMemberApiRequestPut, so only the body tells the two
     * apart.
     */
    override fun readMethod(): String {
        return String.format("club/%s/member/%s", clubId, memberId)
    }

    /**
     * Only "active" is sent, set to 0.
     */
    override fun getJsonBody(): JSONObject {
        val jSONObject = JSONObject()
        jSONObject.put("active", 0)
        return jSONObject
    }
}

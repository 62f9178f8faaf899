/*
 * Updates one member by PUTting the supplied body to that member's path under its club.
 */
package velrato.android.common.domain.api.clubmember.request

import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.domain.api.clubmember.requestbody.ClubMemberJsonRequestBody

import org.json.JSONObject

/**
 * @param body should be a [ClubMemberJsonRequestBody]
 *
 * updates an existing club member
 */
class ClubMemberApiRequestPut(
    private val clubId: Long,
    private val memberId: Long,
    private val body: ClubMemberJsonRequestBody,
) : ApiRequestPut() {

    override val version = ApiRequest.Version.V1

    override fun getApiVersion(): ApiRequest.Version {
        return version
    }

    override fun readMethod(): String {
        // The ids go into the path, not the body. For clubId 5 and memberId 9 the path is
        // "club/5/member/9".
        return String.format("club/%s/member/%s", clubId, memberId)
    }

    override fun getJsonBody(): JSONObject {
        return body
    }
}

/*
 * Creates a club member by POSTing the supplied body to the club's member path.
 */
package velrato.android.common.domain.api.clubmember.request

import android.net.Uri

import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.request.ApiRequestPost
import velrato.android.common.domain.api.clubmember.requestbody.ClubMemberJsonRequestBody

import org.json.JSONObject

/**
 * Api request class for creating a member of a club
 */
class ClubMemberApiRequestPost(clubId: Long, body: ClubMemberJsonRequestBody) : ApiRequestPost() {

    private val body = body
    private val clubId: Long = clubId
    override val version = ApiRequest.Version.V1

    override fun getApiVersion(): ApiRequest.Version {
        return version
    }

    /**
     * For clubId 5 the path comes out as "club/5/member?create_inactive_user=1".
     */
    override fun readMethod(): String {
        return Uri.parse(
            String.format("club/%s/member", clubId),
        )
            .buildUpon()
            .apply {
                // The flag is added on every call, whatever the body holds.
                this.appendQueryParameter("create_inactive_user", "1")
            }
            .toString()
    }

    /**
     * The constructor's body is sent as the payload without any changes.
     */
    override fun getJsonBody(): JSONObject {
        return body
    }
}

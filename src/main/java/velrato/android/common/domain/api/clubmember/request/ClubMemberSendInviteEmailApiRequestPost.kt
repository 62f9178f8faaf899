/*
 * Asks the API to send an invite email to one club member. The member is named only by the path,
 * and the body carries a fixed action.
 */
package velrato.android.common.domain.api.clubmember.request

import android.net.Uri

import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.request.ApiRequestPost

import org.json.JSONObject

/**
 * Makes an api call to send an invitation email to a club member.
 */
class ClubMemberSendInviteEmailApiRequestPost(
    private val clubId: Long,
    private val memberId: Long,
) : ApiRequestPost() {

    override val version = ApiRequest.Version.V1

    override fun getApiVersion(): ApiRequest.Version {
        return version
    }

    /**
     * For clubId 5 and memberId 9 the path is "club/5/member/9/invite".
     */
    override fun readMethod(): String {
        return Uri.parse(
            String.format("club/%s/member/%s", clubId, memberId),
        )
            .buildUpon()
            .appendPath("invite")
            .build()
            .toString()
    }

    /**
     * A fresh object is built on each call, holding only the action key.
     */
    override fun getJsonBody(): JSONObject {
        val jSONObject = JSONObject()
        jSONObject.put("action", "send_invite_email")
        return jSONObject
    }
}

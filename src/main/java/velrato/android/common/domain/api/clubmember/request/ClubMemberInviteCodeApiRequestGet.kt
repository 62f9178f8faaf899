package velrato.android.common.domain.api.clubmember.request

import android.net.Uri

import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.request.ApiRequestGet

/**
 * Makes an api call to get a club member's invite code.
 */
class ClubMemberInviteCodeApiRequestGet(private val clubId: Long, private val memberId: Long) : ApiRequestGet() {

    override val version = ApiRequest.Version.V1

    override fun getApiVersion(): ApiRequest.Version {
        return version
    }

    /**
     * Gives "club/{clubId}/member/{memberId}" followed by the path "invite/code".
     */
    override fun readMethod(): String {
        return Uri.parse(
            String.format("club/%s/member/%s", clubId, memberId),
        )
            .buildUpon()
            .appendEncodedPath("invite/code")
            .build()
            .toString()
    }
}

/*
 * Envelope for the group-members GET response: status, count, timestamp and a list of members.
 */
package velrato.android.common.domain.api.groupmember.response

import com.squareup.moshi.JsonClass
import velrato.android.common.domain.api.groupmember.jsonmodel.GroupMemberJsonModel
import velrato.android.networking.api.response.BaseApiGetResponseV0

/**
 * result defaults to an empty list but may also be null.
 */
@JsonClass(generateAdapter = true)
data class GroupMemberGetResponse(
    override var statuscode: Int,
    override var statusmessage: String,
    override var result_count: Long,
    override var timestamp: Long,
    override var result: List<GroupMemberJsonModel>? = arrayListOf()
) : BaseApiGetResponseV0

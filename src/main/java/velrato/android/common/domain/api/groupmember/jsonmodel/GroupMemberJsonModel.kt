/*
 * One group member as carried in JSON, with properties named exactly like the JSON keys.
 */
package velrato.android.common.domain.api.groupmember.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupMemberJsonModel(
    val user_id: Int,
    val user_displayname: String,
    val user_avatar: String,
    val is_online: Boolean
)

/*
 * Holds the permission names a club member has, as sent in the member_permissions JSON array.
 */
package velrato.android.coaching.domain.api.clubmember.permission.jsonmodel

import com.squareup.moshi.JsonClass

import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
data class MemberPermissionsJsonModel (
    var member_permissions: List<String>
) : JsonModel

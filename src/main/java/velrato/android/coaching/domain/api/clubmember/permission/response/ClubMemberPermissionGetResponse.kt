/*
 * Wraps the member-permissions payload under a single non-null "result" key for Moshi to read and
 * write.
 */
package velrato.android.coaching.domain.api.clubmember.permission.response

import com.squareup.moshi.JsonClass
import velrato.android.coaching.domain.api.clubmember.permission.jsonmodel.MemberPermissionsJsonModel

@JsonClass(generateAdapter = true)
data class ClubMemberPermissionGetResponse(
    var result: MemberPermissionsJsonModel
)

/*
 * Holds a member permission's id, type id and technical name, all read-only.
 */
package velrato.android.common.domain.model.memberpermission

class MemberPermission(
    val id: Long,
    val typeId: Long,
    val technicalName: String,
)

/*
 * Holds one group's profile, permissions and membership state as a Serializable value, normalizing
 * the club id on construction and deriving whether the user is a full member.
 */
package velrato.android.common.domain.model.group

import java.io.Serializable

class Group(
        val id: Int,
        val name: String,
        val description: String?,
        val language: String?,
        val joinable: Boolean,
        val isAllowedToComment: Boolean,
        val isAllowedToPost: Boolean,
        val nrMembers: Int,
        val isJoined: Boolean,
        val hasPendingInvitation: Boolean,
        clubId: Int?,
        val avatar: String?,
        val headerImage: String?,
        val isHideMemberList: Boolean
) : Serializable {

    var clubId: Int? = null

    init {
        // Non-positive club ids mean the group has no club
        this.clubId = if (clubId == null || clubId <= 0) {
            null
        } else {
            clubId
        }
    }

    /**
     * True only for a joined group with no pending invitation; a group that is joined but still
     * has a pending invitation gives false.
     */
    val isJoinedNotPending: Boolean
        get() = isJoined && !hasPendingInvitation
}

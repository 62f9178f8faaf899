/*
 * Serializable, so a membership can be written whole through Java serialization. id is another
 * name for memberId, not for userId or clubId.
 */
package velrato.android.common.domain.model.club.member

import java.io.Serializable

/**
 * The user's membership of a club: the member id in the club (and in its superclub), the ids the
 * club's own systems give the member, and whether the membership includes Pro.
 */
data class ClubMember(
    val userId: Long,
    val memberId: Long,
    val clubId: Long,
    val superClubId: Long,
    val externalMemberId: String?,
    val clubMemberId: String?,
    val isPro: Boolean
) : Serializable {

    val id: Long
        get() = memberId
}

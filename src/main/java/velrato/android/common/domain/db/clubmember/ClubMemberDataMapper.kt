package velrato.android.common.domain.db.clubmember

import velrato.android.common.domain.db.clubmember.operation.InsertClubMembers
import velrato.android.common.domain.model.club.member.ClubMember

/**
 * Writes club members to the database.
 */
class ClubMemberDataMapper {

    /** Stores the members now, on the calling thread; returns how many were written. */
    fun insert(clubMembers: List<ClubMember>): Int = InsertClubMembers(clubMembers).perform()
}

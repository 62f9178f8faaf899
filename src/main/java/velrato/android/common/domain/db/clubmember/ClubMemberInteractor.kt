/*
 * Keeps club memberships in two places: rows written through ClubMemberDataMapper on the calling
 * thread, and a current-member snapshot in the app preferences. Inserting a user stores rows only,
 * while inserting one membership also rewrites the snapshot.
 */
package velrato.android.common.domain.db.clubmember

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.common.domain.model.user.User
import javax.inject.Inject

/**
 * Stores the user's club memberships: in the database, and the current club's membership in the
 * "member." preferences.
 */
class ClubMemberInteractor @Inject constructor() {

    @Inject
    lateinit var clubMemberDataMapper: ClubMemberDataMapper

    @Inject
    lateinit var clubMemberRepository: ClubMemberRepository

    /** Stores all the user's memberships. */
    fun insert(user: User): Int = clubMemberDataMapper.insert(user.clubMembers.orEmpty())

    /** Stores the membership of the current club and makes it the current member; null does nothing. */
    fun insert(clubMember: ClubMember?): Int {
        if (clubMember == null) {
            return 0
        }
        // The preferences are written first, so the snapshot changes before the row is inserted.
        saveMember(clubMember)
        return clubMemberDataMapper.insert(listOf(clubMember))
    }

    /** Makes this membership the current member, read back through the "member." preferences. */
    fun saveMember(clubMember: ClubMember) {
        // Each call overwrites the same four keys, so only the most recently saved membership is
        // kept.
        val prefs = VelratoAppBase.prefs
        prefs.putLong(clubMember.memberId, "member.member_id")
        prefs.putString("member.club_member_id", clubMember.clubMemberId)
        prefs.putString("member.external_member_id", clubMember.externalMemberId)
        prefs.putBoolean("member.pro", clubMember.isPro)
    }
}

/*
 * Converts club members between database rows and ContentValues: fromCursor builds a ClubMember
 * from the current cursor row, and toContentValues writes the same seven ClubMemberTable columns
 * back. Both sides must change together when a column is added or renamed.
 */
package velrato.android.common.domain.model.club.member

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.db.clubmember.ClubMemberTable
import javax.inject.Inject

class ClubMemberMapper @Inject constructor() : Mapper(), Mapper.ContentValuesMapper<Any>, Mapper.CursorMapper<ClubMember> {

    /**
     * Reads only the row the cursor is already positioned on, so the caller must move the cursor
     * first; this method never moves it.
     */
    override fun fromCursor(cursor: Cursor): ClubMember {
        val userId = CursorHelper.getLong(cursor, ClubMemberTable.userIdColumn)
        val memberId = CursorHelper.getLong(cursor, ClubMemberTable.memberIdColumn)
        val clubId = CursorHelper.getLong(cursor, ClubMemberTable.clubIdColumn)
        val superClubId = CursorHelper.getLong(cursor, ClubMemberTable.superClubIdColumn)
        val externalMemberId = CursorHelper.getString(cursor, ClubMemberTable.externalMemberIdColumn)
        val clubMemberId = CursorHelper.getString(cursor, ClubMemberTable.clubMemberIdColumn)
        val memberPro = CursorHelper.getBoolean(cursor, ClubMemberTable.memberProColumn)
        // The arguments are positional, so their order must follow the ClubMember constructor's
        // parameter order, with userId first and memberPro last.
        return ClubMember(
            userId,
            memberId,
            clubId,
            superClubId,
            externalMemberId,
            clubMemberId,
            memberPro
        )
    }

    /**
     * This is an unchecked cast, so passing anything other than a ClubMember throws
     * ClassCastException.
     */
    override fun toContentValues(`object`: Any): ContentValues {
        return Companion.toContentValues(`object` as ClubMember)
    }

    companion object {

        /**
         * member.id fills the member id column, which is the same column fromCursor reads back as
         * memberId.
         */
        fun toContentValues(member: ClubMember): ContentValues {
            val contentValues = ContentValues()

            contentValues.put(ClubMemberTable.memberIdColumn, member.id)
            contentValues.put(ClubMemberTable.clubIdColumn, member.clubId)
            contentValues.put(ClubMemberTable.superClubIdColumn, member.superClubId)
            contentValues.put(ClubMemberTable.externalMemberIdColumn, member.externalMemberId)
            contentValues.put(ClubMemberTable.clubMemberIdColumn, member.clubMemberId)
            contentValues.put(ClubMemberTable.userIdColumn, member.userId)
            contentValues.put(ClubMemberTable.memberProColumn, member.isPro)

            return contentValues
        }
    }
}

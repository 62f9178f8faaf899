/*
 * Inserts a list of club members into the club member table, one row per member, as an
 * asynchronous list transaction. The init block injects the mapper, and countItem then uses it to
 * turn each member into ContentValues before inserting it.
 */
package velrato.android.common.domain.db.clubmember.operation

import android.content.ContentValues
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.clubmember.ClubMemberTable
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.common.domain.model.club.member.ClubMemberMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

class InsertClubMembers(private val clubMembers: List<ClubMember>) : AsyncDatabaseListTransaction<ClubMember>(clubMembers) {

    @Inject lateinit var mapper: ClubMemberMapper

    init {
        DaggerDatabaseComponent.builder()
                .applicationComponent(CommonInjector.applicationComponent)
                .build().injectInsertClubMembers(this)
    }

    override fun countItem(member: ClubMember): Int {
        val values: ContentValues = mapper.toContentValues(member)
        // SQLiteDatabase.insert returns the new row id, or -1 if the row could not be inserted,
        // and that value is narrowed to Int and returned.
        return database.insert(ClubMemberTable.tableName, null, values).toInt()
    }
}

/*
 * Deletes the club membership rows of one user inside an AsyncDatabaseTransaction.
 */
package velrato.android.common.domain.db.clubmember.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.clubmember.ClubMemberTable
import velrato.android.common.domain.model.user.User

/**
 * Deletes every stored club membership of the user; the result is the number of rows deleted.
 */
class DeleteClubMembersByUserId(val user: User) : AsyncDatabaseTransaction() {

    /**
     * The selection targets the user id column and the id travels as a selection argument; the
     * count comes from SQLiteDatabase.delete.
     */
    override fun countRows(): Int =
        database.delete(ClubMemberTable.tableName, buildEntityIdSelection(ClubMemberTable.userIdColumn, user.userId), toLongArgs(user.userId))
}

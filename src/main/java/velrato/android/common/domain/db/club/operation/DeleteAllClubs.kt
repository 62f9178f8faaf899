/*
 * Empties the club table in an AsyncDatabaseTransaction and reports the deleted row count.
 */
package velrato.android.common.domain.db.club.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.club.ClubTable

/**
 * Deletes every stored club; the result is the number of rows deleted.
 */
class DeleteAllClubs : AsyncDatabaseTransaction() {
    /**
     * Null selection and null arguments delete every row.
     */
    override fun countRows(): Int = database.delete(ClubTable.TABLE_NAME, null, null)
}

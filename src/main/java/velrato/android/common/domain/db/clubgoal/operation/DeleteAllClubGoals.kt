/*
 * Removes every row of the club goal table within an AsyncDatabaseTransaction and returns that
 * count.
 */
package velrato.android.common.domain.db.clubgoal.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.clubgoal.ClubGoalTable

/**
 * Deletes the stored goals of every club; the result is the number of rows deleted.
 */
class DeleteAllClubGoals : AsyncDatabaseTransaction() {
    /**
     * Both null arguments mean no filter, so the delete matches every row.
     */
    override fun countRows(): Int = database.delete(ClubGoalTable.tableName, null, null)
}

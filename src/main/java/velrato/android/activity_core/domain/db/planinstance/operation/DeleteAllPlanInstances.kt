/*
 * Deletes all plan instance rows inside an AsyncDatabaseTransaction. The where clause "1" matches
 * every row, so the delete reports the real count.
 */
package velrato.android.activity_core.domain.db.planinstance.operation

import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Removes every plan instance row, returning how many were removed.
 */
class DeleteAllPlanInstances : AsyncDatabaseTransaction() {
    override fun countRows(): Int {
        return database.delete(PlanInstanceTable.TABLE_NAME, "1", null)
    }
}

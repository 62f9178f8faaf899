/*
 * Deletes from activitydef with the where clause "1", which matches every row, so SQLite removes
 * them all and reports the real count.
 */
package velrato.android.activity_core.domain.db.activitydefinition.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Removes every row of activitydef, returning how many were removed.
 */
class DeleteAllActivityDefinitions : AsyncDatabaseTransaction() {
    override fun countRows(): Int {
        return database.delete("activitydef", "1", null)
    }
}

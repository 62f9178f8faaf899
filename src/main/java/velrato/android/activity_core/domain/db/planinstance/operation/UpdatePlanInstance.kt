/*
 * Runs one update on the plan instance table inside an AsyncDatabaseTransaction. The caller
 * supplies the values, the where clause and its bound arguments, as markSynced does.
 */
package velrato.android.activity_core.domain.db.planinstance.operation

import android.content.ContentValues
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Applies an update to the plan instance rows matching the where clause and returns the number of
 * rows changed.
 */
open class UpdatePlanInstance(val contentValues: ContentValues, val whereClause: String, val whereArgs: Array<String>) : AsyncDatabaseTransaction() {
    override fun countRows(): Int {
        return database.update(PlanInstanceTable.TABLE_NAME, contentValues, whereClause, whereArgs)
    }
}

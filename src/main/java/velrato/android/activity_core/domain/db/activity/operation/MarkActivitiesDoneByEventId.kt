/*
 * Marks every non-deleted activity whose event id is in eventIds as done and dirty, with a new
 * modified time, in one update. countRows returns the number of rows changed.
 */
package velrato.android.activity_core.domain.db.activity.operation

import android.content.ContentValues
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

class MarkActivitiesDoneByEventId(val eventIds: List<String>) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        val values = ContentValues()
        values.put(ActivityTable.doneColumn, 1)
        values.put(ActivityTable.dirtyColumn, 1)
        // The modified time is stored as epoch milliseconds.
        values.put(ActivityTable.modifiedColumn, System.currentTimeMillis())

        // Embedded double quotes are doubled so each event id stays inside its quoted literal
        val eventIdWhereClause = ActivityTable.eventIdColumn + " IN (\"" +
                eventIds.joinToString(separator = "\",\"") { it.replace("\"", "\"\"") } + "\") AND " +
                ActivityTable.deletedColumn + " = 0"
        // The ids are written into the clause as literals, so there are no placeholders to bind.
        // For example, ids a and b"c give eventId IN ("a","b""c") AND deleted = 0.
        val eventIdWhereArguments = arrayOf<String>()

        return database.update(ActivityTable.tableName, values, eventIdWhereClause, eventIdWhereArguments)
    }
}

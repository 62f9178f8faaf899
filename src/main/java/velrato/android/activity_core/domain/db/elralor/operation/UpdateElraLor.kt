/*
 * Runs one update on the ElraLor table with caller-supplied values, where clause and arguments,
 * and returns how many rows changed.
 */
package velrato.android.activity_core.domain.db.elralor.operation

import android.content.ContentValues
import velrato.android.activity_core.domain.db.elralor.ElraLorTable
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

class UpdateElraLor(val contentValues: ContentValues, val whereClause: String, val whereArgs: Array<String>) : AsyncDatabaseTransaction() {
    override fun countRows(): Int {
        // The whereArgs fill the ? placeholders in whereClause in order.
        return database.update(ElraLorTable.tableName, contentValues, whereClause, whereArgs)
    }
}

/*
 * Runs one UPDATE on the food instance table for the food instance update commands. The where
 * clause and its arguments come from the caller, and the returned row count is what those commands
 * return.
 */
package velrato.android.common.domain.db.foodinstance.operation

import android.content.ContentValues
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.foodinstance.FoodInstanceTable

/**
 * Updates the food instance rows that match the where clause with the values; gives the number of
 * rows changed.
 */
class UpdateFoodInstance(val contentValues: ContentValues, val whereClause: String, val whereArgs: Array<String>) : AsyncDatabaseTransaction() {
    override fun countRows(): Int {
        return database.update(FoodInstanceTable.TABLE_NAME, contentValues, whereClause, whereArgs)
    }
}

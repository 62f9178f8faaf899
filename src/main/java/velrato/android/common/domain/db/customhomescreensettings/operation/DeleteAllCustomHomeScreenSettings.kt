/*
 * Clears the custom home screen settings table inside an AsyncDatabaseTransaction, with countRows
 * as its only step.
 */
package velrato.android.common.domain.db.customhomescreensettings.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsTable

/**
 * Deletes the stored custom home screen settings of every club; the result is the number of rows
 * removed.
 */
class DeleteAllCustomHomeScreenSettings : AsyncDatabaseTransaction() {
    /**
     * A null clause and null arguments delete every row, and the return value is that row count.
     */
    override fun countRows(): Int = database.delete(CustomHomeScreenSettingsTable.tableName, null, null)
}

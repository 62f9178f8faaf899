/*
 * Empties the banner table inside an AsyncDatabaseTransaction, whose countRows supplies the
 * result.
 */
package velrato.android.common.domain.db.banner.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.banner.BannerTable

/**
 * Deletes every stored banner; the result is the number of rows removed.
 */
class DeleteAllBanners : AsyncDatabaseTransaction() {
    /**
     * A null where clause and null arguments make SQLiteDatabase.delete match every row.
     */
    override fun countRows(): Int = database.delete(BannerTable.tableName, null, null)
}

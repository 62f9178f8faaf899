/*
 * Deletes each given banner by its id and returns the total number of rows removed, as the
 * countRows result of an AsyncDatabaseTransaction.
 */
package velrato.android.common.domain.db.banner.operation

import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.banner.BannerTable
import velrato.android.common.domain.model.banner.Banner

class DeleteBanners(val banners: List<Banner>) : AsyncDatabaseTransaction() {
    override fun countRows(): Int {
        var count = 0

        banners.forEach { banner ->
            val id = banner.id
            val selection = AsyncDatabaseOperation.buildEntityIdSelection(BannerTable.idColumn, id)
            val selectionArgs = AsyncDatabaseOperation.toLongArgs(id)

            // Each delete adds the rows matching that id, so an id with no row, or a second copy
            // of a banner earlier in the list, adds 0.
            count += database.delete(BannerTable.tableName, selection, selectionArgs)
        }

        return count
    }
}

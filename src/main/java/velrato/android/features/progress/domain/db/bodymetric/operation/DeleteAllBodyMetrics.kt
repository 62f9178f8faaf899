package velrato.android.features.progress.domain.db.bodymetric.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.bodymetric.BodyMetricTable

/**
 * Deletes all body metrics from the local database, regardless of remote id or local hard/soft delete state.
 */
class DeleteAllBodyMetrics : AsyncDatabaseTransaction() {

    /**
     * Null selection and arguments remove every row, including soft-deleted ones. The result is
     * the number of rows removed.
     */
    override fun countRows(): Int {
        // Delete all body metrics instead of marking them as deleted.
        return database.delete(BodyMetricTable.tableName, null, null)
    }
}

package velrato.android.features.progress.domain.db.bodymetric.operation

import android.content.ContentValues
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric

/**
 * Mark the given body metrics as deleted in the local database.
 *
 * @param bodyMetrics The list of body metrics to mark as deleted.
 */
class MarkBodyMetricsDeleted(
        bodyMetrics: List<BodyMetric>
) : AsyncDatabaseListTransaction<BodyMetric>(bodyMetrics) {

    override fun countItem(item: BodyMetric): Int {

        // Only synced body metrics (with a remote id) are marked as deleted. Delete the rest.
        if (item.remoteId == null) {

            // A metric without a remote id has no server copy, so its row is removed outright.
            // localId must be set, or the !! throws.
            return database.delete(
                    BodyMetricTable.tableName,
                    AsyncDatabaseOperation.buildEntityIdSelection(BodyMetricTable.localIdColumn, item.localId!!),
                    AsyncDatabaseOperation.toLongArgs(item.localId!!)
            )

        } else {

            // Synced metrics are kept with the deleted flag set. The modified time is stamped with
            // the current time rather than the item's own edit time.
            val values = ContentValues()
            values.put(BodyMetricTable.deletedColumn, 1)
            values.put(BodyMetricTable.modifiedColumn, System.currentTimeMillis())

            // Matches on remote id, so every local row sharing that remote id is flagged. Returns
            // the number of rows updated.
            return database.update(BodyMetricTable.tableName,
                    values,
                    AsyncDatabaseOperation.buildEntityIdSelection(BodyMetricTable.metricIdColumn, item.remoteId!!),
                    AsyncDatabaseOperation.toLongArgs(item.remoteId!!)
            )
        }
    }
}

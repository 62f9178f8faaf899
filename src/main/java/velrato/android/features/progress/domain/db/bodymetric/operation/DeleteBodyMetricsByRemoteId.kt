package velrato.android.features.progress.domain.db.bodymetric.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric

/**
 * Delete the given body metrics from the local database, based on their remote id.
 *
 * @param bodyMetrics The list of body metrics to permanently delete. Only remote API ids are used.
 */
class DeleteBodyMetricsByRemoteId(bodyMetrics: List<BodyMetric>) : AsyncDatabaseListTransaction<BodyMetric>(
    bodyMetrics) {

    override fun countItem(item: BodyMetric): Int {

        // The remote id is passed as a bound argument. If remoteId is null, the template binds the
        // text "null".
        val whereClause = "${BodyMetricTable.metricIdColumn} = ?"
        val whereClauseArgs = arrayOf("${item.remoteId}")
        val tableName = BodyMetricTable.tableName

        // Returns the number of rows removed, so a metric never synced and not found counts as 0.
        return database.delete(tableName, whereClause, whereClauseArgs)
    }
}

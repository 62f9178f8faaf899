package velrato.android.features.progress.domain.db.bodymetric.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric

/**
 * Delete the given body metrics from the local database, based on their local id.
 *
 * @param bodyMetrics The list of body metrics to permanently delete. Only local DB ids are used.
 */
class DeleteBodyMetricsByLocalId(bodyMetrics: List<BodyMetric>) : AsyncDatabaseListTransaction<BodyMetric>(bodyMetrics) {

    override fun countItem(item: BodyMetric): Int {

        // The local id is passed as a bound argument. If localId is null, the template binds the
        // text "null".
        val whereClause = "${BodyMetricTable.localIdColumn} = ?"
        val whereClauseArgs = arrayOf("${item.localId}")
        val tableName = BodyMetricTable.tableName

        // Returns the number of rows removed, which is 0 when no row has that local id.
        return database.delete(tableName, whereClause, whereClauseArgs)
    }
}

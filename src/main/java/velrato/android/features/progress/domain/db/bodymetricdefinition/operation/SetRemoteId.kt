/*
 * Writes a remote id onto the body metric row found by the given metric's local id and leaves
 * every other column unchanged.
 */
package velrato.android.features.progress.domain.db.bodymetricdefinition.operation

import android.content.ContentValues
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric

/**
 * Just updates the remote id in the local DB for the specified body metric.
 */
class SetRemoteId(val bodyMetric: BodyMetric, val remoteId: Long) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {

        // A zero or negative id returns 0 without writing anything.
        if (remoteId <= 0) {
            return 0
        }

        val values = ContentValues()
        values.put(BodyMetricTable.metricIdColumn, remoteId)

        // Returns the number of updated rows, which is 0 when no row has that local id; a null
        // localId throws at the !! before any write happens.
        return database.update(BodyMetricTable.tableName,
                values,
                AsyncDatabaseOperation.buildEntityIdSelection(BodyMetricTable.localIdColumn, bodyMetric.localId!!),
                AsyncDatabaseOperation.toLongArgs(bodyMetric.localId!!)
        )
    }
}

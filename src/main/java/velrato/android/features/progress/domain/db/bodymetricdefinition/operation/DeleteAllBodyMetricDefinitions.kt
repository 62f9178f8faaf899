/*
 * Removes every row of the body metric definition table outright; the null where clause applies no
 * filter, and nothing is merely marked deleted.
 */
package velrato.android.features.progress.domain.db.bodymetricdefinition.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.bodymetricdefinition.BodyMetricDefinitionTable

class DeleteAllBodyMetricDefinitions : AsyncDatabaseTransaction() {
    override fun countRows(): Int {
        return database.delete(BodyMetricDefinitionTable.tableName, null, null)
    }
}

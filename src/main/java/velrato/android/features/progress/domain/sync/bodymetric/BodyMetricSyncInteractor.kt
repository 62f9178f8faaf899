/*
 * Finds the body metric rows a sync pass must upload or delete on the server, and records when a
 * pass finished. Both queries switch to the IO dispatcher, build SQL against the body metric table
 * and turn each cursor row into a BodyMetric through the injected mapper, so the mapper must be
 * injected before either query runs.
 */
package velrato.android.features.progress.domain.sync.bodymetric

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.extensions.mapCursorWith
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class BodyMetricSyncInteractor @Inject constructor() : SyncableObjectInteractor<BodyMetric>() {

    @Inject
    lateinit var mapper: BodyMetricMapper

    /**
     * Rows whose metric id column is null count as unsynced; the deleted flag is not checked, so a
     * row deleted before it ever got a metric id is returned here too.
     */
    override suspend fun findUnsynced(): List<BodyMetric> {
        return withContext(Dispatchers.IO) {
            SqlQueryBuilder()
                .from(BodyMetricTable.tableName)
                .where(BodyMetricTable.metricIdColumn)
                .whereIsNull()
                .build().let {
                    SelectDatabaseOperation(it).executeSuspend().mapCursorWith(mapper)
                }
        }
    }

    /**
     * Only rows flagged deleted (1) that also have a metric id are returned, because the remote
     * delete needs that id.
     */
    override suspend fun findDeleted(): List<BodyMetric> {
        return withContext(Dispatchers.IO) {
            SqlQueryBuilder()
                .from(BodyMetricTable.tableName)
                .where(BodyMetricTable.deletedColumn)
                .whereEquals(1)
                .addAndCondition(BodyMetricTable.metricIdColumn)
                .whereNotNull()
                .build().let {
                    SelectDatabaseOperation(it).executeSuspend().mapCursorWith(mapper)
                }
        }
    }

    /**
     * lastObjectId is ignored; the timestamp is stored under the body metric table name.
     */
    override fun storeSyncTimestamp(lastSyncTimestamp: Long, lastObjectId: Long?) {
        VelratoAppBase.syncPrefs.setTimestamp(lastSyncTimestamp, BodyMetricTable.tableName)
    }
}

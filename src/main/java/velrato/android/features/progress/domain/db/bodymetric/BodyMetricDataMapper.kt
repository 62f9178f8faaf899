/*
 * Runs body-metric database operations as suspend functions: each method switches to
 * Dispatchers.IO, builds the matching operation object for its metrics and returns the Int result
 * of executeSuspend. Single-metric methods wrap their argument in a one-element list and delegate
 * to the list variant. bulkInsertMetrics exposes insertAll to RxJava callers, and the companion
 * methods need no mapper instance.
 */
package velrato.android.features.progress.domain.db.bodymetric

import velrato.android.common.data.db.DataMapper
import velrato.android.features.progress.domain.db.bodymetric.operation.DeleteAllBodyMetrics
import velrato.android.features.progress.domain.db.bodymetric.operation.DeleteBodyMetricsByLocalId
import velrato.android.features.progress.domain.db.bodymetric.operation.DeleteBodyMetricsByRemoteId
import velrato.android.features.progress.domain.db.bodymetric.operation.InsertBodyMetrics
import velrato.android.features.progress.domain.db.bodymetric.operation.MarkBodyMetricsDeleted
import velrato.android.features.progress.domain.db.bodymetricdefinition.operation.SetRemoteId
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.runBlocking
import rx.Single

class BodyMetricDataMapper @Inject constructor() : DataMapper() {

    suspend fun deleteAll(): Int = withContext(Dispatchers.IO) {
        DeleteAllBodyMetrics().executeSuspend()
    }

    suspend fun deleteByLocalId(bodyMetric: BodyMetric): Int = withContext(Dispatchers.IO) {
        // Calls the private list overload; its nested withContext on the same dispatcher does not
        // redispatch, so the extra switch costs little.
        deleteByLocalId(listOf(bodyMetric))
    }

    private suspend fun deleteByLocalId(bodyMetrics: List<BodyMetric>): Int = withContext(Dispatchers.IO) {
        DeleteBodyMetricsByLocalId(bodyMetrics).executeSuspend()
    }

    suspend fun deleteByRemoteId(bodyMetrics: List<BodyMetric>): Int = withContext(Dispatchers.IO) {
        DeleteBodyMetricsByRemoteId(bodyMetrics).executeSuspend()
    }

    suspend fun insert(bodyMetric: BodyMetric): Int = withContext(Dispatchers.IO) {
        insertAll(listOf(bodyMetric))
    }

    suspend fun insertAll(bodyMetrics: List<BodyMetric>): Int = withContext(Dispatchers.IO) {
        InsertBodyMetrics(bodyMetrics).executeSuspend()
    }

    /** insertAll as a Single that inserts when subscribed. */
    fun bulkInsertMetrics(bodyMetrics: List<BodyMetric>): Single<Int> = Single.fromCallable {
        // runBlocking holds the subscribing thread until insertAll, itself running on
        // Dispatchers.IO, finishes, so nothing is written before subscription and the Single emits
        // the insert result.
        runBlocking { insertAll(bodyMetrics) }
    }

    companion object {
        /**
         * Companion members, so callers reach these operations as BodyMetricDataMapper.markDeleted
         * without an injected instance.
         */
        suspend fun markDeleted(bodyMetric: List<BodyMetric>): Int = withContext(Dispatchers.IO) {
            MarkBodyMetricsDeleted(bodyMetric).executeSuspend()
        }

        suspend fun setRemoteId(bodyMetric: BodyMetric, remoteId: Long): Int = withContext(Dispatchers.IO) {
            SetRemoteId(bodyMetric, remoteId).executeSuspend()
        }
    }
}

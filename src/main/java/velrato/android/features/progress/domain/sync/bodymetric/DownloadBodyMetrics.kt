package velrato.android.features.progress.domain.sync.bodymetric

import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.features.progress.domain.api.bodymetric.requester.BodyMetricRequester
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Open members let a subclass replace the network fetch or the success callback while keeping the
 * split-and-store flow.
 */
open class DownloadBodyMetrics @Inject constructor() {

    /**
     * Both lateinit fields are field-injected and must be set before download runs, otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var requester: BodyMetricRequester
    @Inject
    lateinit var dataMapper: BodyMetricDataMapper

    suspend fun download() {
        // The fetch runs on the caller's dispatcher; if it throws, nothing is written locally and
        // no timestamp is recorded.
        val fetchedMetrics = fetchBodyMetrics()
        withContext(Dispatchers.IO) {
            // Deleted metrics are removed locally, all others are inserted; both run concurrently.
            val (deletedMetrics, remainingMetrics) = fetchedMetrics.partition { it.deleted }
            // For three fetched metrics with one flagged deleted, the delete call gets one and the
            // insert call gets two.
            val deleteJob = async { dataMapper.deleteByRemoteId(deletedMetrics) }
            val insertJob = async { dataMapper.insertAll(remainingMetrics) }
            // Awaiting both jobs means finish runs only after both writes succeed; a failure in
            // either skips it.
            deleteJob.await()
            insertJob.await()
            createOnSuccessLogTime().finish()
        }
    }

    open suspend fun fetchBodyMetrics(): List<BodyMetric> = requester.getBodyMetrics()

    open fun createOnSuccessLogTime(): OnSuccessLogTime<*> {
        return CommonOnSuccessUpdateSyncTimestamp("bodymetrics downloaded", CommonSyncTimestampTracker.Options.BODYMETRIC)
    }
}

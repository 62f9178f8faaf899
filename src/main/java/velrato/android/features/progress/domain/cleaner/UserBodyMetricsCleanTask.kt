/*
 * Deletes all stored user body metrics through the injected mapper, then clears the BODYMETRIC
 * last-sync timestamp.
 */
package velrato.android.features.progress.domain.cleaner

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper

import javax.inject.Inject

class UserBodyMetricsCleanTask @Inject constructor() : RepoCleanTask() {
    /**
     * This must be injected before clean() is called, or reading the lateinit property throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var bodyMetricDataMapper: BodyMetricDataMapper

    suspend fun clean() {
        bodyMetricDataMapper.deleteAll()
        clearLastSync(CommonSyncTimestampTracker.Options.BODYMETRIC)
    }
}

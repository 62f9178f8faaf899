/*
 * Removes every stored body metric definition and then clears the BODYMETRIC_DEFINITION last-sync
 * time held by CommonSyncTimestampTracker.
 */
package velrato.android.features.progress.domain.cleaner

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.features.progress.domain.db.bodymetricdefinition.BodyMetricDefinitionDataMapper
import velrato.android.features.progress.domain.db.bodymetricdefinition.operation.DeleteAllBodyMetricDefinitions

import javax.inject.Inject

class BodyMetricDefinitionsCleanTask @Inject constructor() : RepoCleanTask() {
    @Inject
    lateinit var bodyMetricDefinitionDataMapper: BodyMetricDefinitionDataMapper

    suspend fun clean() {
        // The deletion runs first, so if it throws, the sync timestamp is left untouched.
        DeleteAllBodyMetricDefinitions().executeSuspend()
        CommonSyncTimestampTracker.clearLastSync(CommonSyncTimestampTracker.Options.BODYMETRIC_DEFINITION)
    }
}

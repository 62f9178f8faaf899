/*
 * Deletes every stored plan instance through DeleteAllPlanInstances, then calls clearLastSync with
 * the plan instance option, in that order within one suspend call.
 */
package velrato.android.activity_core.domain.cleaner

import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import velrato.android.activity_core.domain.db.planinstance.operation.DeleteAllPlanInstances
import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject

class PlanInstanceCleanTask @Inject constructor() : RepoCleanTask() {
    @Inject
    lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    suspend fun cleanPlanInstances() {
        DeleteAllPlanInstances().executeSuspend()
        // Reached only when the delete above completes without throwing.
        clearLastSync(CommonSyncTimestampTracker.Options.PLAN_INSTANCE)
    }
}

/*
 * Runs DeleteAllPlannedActivities with a null argument, then calls clearLastSync with the activity
 * option, both in sequence inside cleanUserActivities.
 */
package velrato.android.activity_core.domain.cleaner

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.operation.DeleteAllPlannedActivities
import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject

class UserActivitiesCleanTask @Inject constructor() : RepoCleanTask() {
    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    suspend fun cleanUserActivities() {
        DeleteAllPlannedActivities(null).executeSuspend()
        // Skipped if the delete above throws.
        clearLastSync(CommonSyncTimestampTracker.Options.ACTIVITY)
    }
}

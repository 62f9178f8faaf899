/*
 * Empties the stored activity definitions. DeleteAllActivityDefinitions runs first, and
 * clearLastSync is then called for the general, club and mine definition options, one after
 * another.
 */
package velrato.android.activity_core.domain.cleaner

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper
import velrato.android.activity_core.domain.db.activitydefinition.operation.DeleteAllActivityDefinitions
import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject

class ActivityDefinitionCleanTask @Inject constructor() : RepoCleanTask() {
    @Inject
    lateinit var activityDefinitionDataMapper: ActivityDefinitionDataMapper

    suspend fun cleanActivityDefinitions() {
        // If this delete throws, none of the three clearLastSync calls below is reached, so the
        // sync options stay as they were.
        DeleteAllActivityDefinitions().executeSuspend()
        clearLastSync(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION)
        clearLastSync(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB)
        clearLastSync(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_MINE)
    }
}

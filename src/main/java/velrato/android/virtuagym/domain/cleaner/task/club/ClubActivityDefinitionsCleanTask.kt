/*
 * clean() deletes only the activity definitions that the repository's findAllFromClubs returns,
 * leaving any others stored. It then clears the ACTIVITY_DEFINITION_CLUB last-sync timestamp, but
 * only after the delete returns without throwing.
 */
package velrato.android.virtuagym.domain.cleaner.task.club

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.db.activitydefinition.operation.DeleteActivityDefinitions
import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject

class ClubActivityDefinitionsCleanTask @Inject constructor() : RepoCleanTask() {

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    @Inject
    lateinit var activityDefinitionDataMapper: ActivityDefinitionDataMapper

    suspend fun clean() {
        // The list is read before the delete operation is built. An empty result is not checked,
        // so the operation still runs and the timestamp is still cleared.
        val clubActivityDefinitions = activityDefinitionRepository.findAllFromClubs()
        val deleteOperation = DeleteActivityDefinitions(clubActivityDefinitions)

        deleteOperation.executeSuspend()

        clearLastSync(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB)
    }
}

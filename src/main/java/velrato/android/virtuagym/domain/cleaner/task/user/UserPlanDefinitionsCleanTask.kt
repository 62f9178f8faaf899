/*
 * Removes the plan definitions that the repository reports as belonging to the user, then clears
 * the PLAN_DEFINITION_MINE sync timestamp. The lookup result drives the delete, so both injected
 * fields must be set before clean runs.
 */
package velrato.android.virtuagym.domain.cleaner.task.user

import velrato.android.activity_core.domain.db.elralor.ElraLorDataMapper
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.db.elralor.operation.DeletePlanDefinitionsByLocalId
import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject

class UserPlanDefinitionsCleanTask @Inject constructor() : RepoCleanTask() {

    @Inject
    lateinit var elraLorDataMapper: ElraLorDataMapper

    @Inject
    lateinit var elraLorRepository: ElraLorRepository

    suspend fun clean() {
        val userPlanDefinitions = elraLorRepository.findAllFromUser()
        elraLorDataMapper.run { DeletePlanDefinitionsByLocalId(userPlanDefinitions).executeSuspend() }
        // This option is separate from the platform task's PLAN_DEFINITION, so each mark is reset
        // on its own.
        clearLastSync(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE)
    }

}

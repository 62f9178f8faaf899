/*
 * Removes the plan definitions that the repository reports as coming from the platform, then
 * clears the plan-definition sync timestamp. The repository lookup feeds the delete, so both
 * injected fields must be set before clean is called.
 */
package velrato.android.virtuagym.domain.cleaner.task.platform

import velrato.android.activity_core.domain.db.elralor.ElraLorDataMapper
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.db.elralor.operation.DeletePlanDefinitionsByLocalId
import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject

class PlatformPlanDefinitionsCleanTask @Inject constructor() : RepoCleanTask() {

    @Inject
    lateinit var elraLorDataMapper: ElraLorDataMapper

    @Inject
    lateinit var elraLorRepository: ElraLorRepository

    suspend fun clean() {
        // The delete below is limited to exactly the definitions this lookup returns.
        val platformPlanDefinitions = elraLorRepository.findAllFromPlatform()
        elraLorDataMapper.run { DeletePlanDefinitionsByLocalId(platformPlanDefinitions).executeSuspend() }
        clearLastSync(CommonSyncTimestampTracker.Options.PLAN_DEFINITION)
    }

}

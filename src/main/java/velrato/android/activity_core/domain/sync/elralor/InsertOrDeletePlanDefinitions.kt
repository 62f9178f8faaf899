/*
 * Applies a downloaded batch of plan definitions to the database. Entries flagged deleted are
 * removed by remote id, and all others go to InsertPlanDefinitions, with both operations started
 * concurrently. execute blocks the calling thread until both finish.
 */
package velrato.android.activity_core.domain.sync.elralor

import velrato.android.activity_core.domain.db.elralor.ElraLorDataMapper
import velrato.android.activity_core.domain.db.elralor.operation.DeletePlanDefinitionsByRemoteId
import velrato.android.activity_core.domain.db.elralor.operation.InsertPlanDefinitions
import velrato.android.activity_core.domain.model.elralor.ElraLor
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import javax.inject.Inject

class InsertOrDeletePlanDefinitions @Inject constructor() {
    @Inject
    lateinit var dataMapper: ElraLorDataMapper

    fun execute(planDefinitions: List<ElraLor>) {
        // An empty batch returns at once, without blocking or touching the database.
        if (planDefinitions.isEmpty()) {
            return
        }

        runBlocking {
            val deletedPlanDefinitions: MutableList<ElraLor> = mutableListOf()
            val activePlanDefinitions: MutableList<ElraLor> = mutableListOf()

            for (elraLor in planDefinitions) {
                if (elraLor.deleted) {
                    deletedPlanDefinitions.add(elraLor)
                } else {
                    activePlanDefinitions.add(elraLor)
                }
            }

            // Both jobs start before either is awaited, so delete and insert may interleave. For
            // three items with one deleted, the delete gets one and the insert two. An exception
            // from either job propagates out of execute.
            val deleteJob = async {
                with(dataMapper) { DeletePlanDefinitionsByRemoteId(deletedPlanDefinitions).executeSuspend() }
            }
            val insertOrReplaceJob = async {
                with(dataMapper) { InsertPlanDefinitions(activePlanDefinitions).executeSuspend() }
            }
            deleteJob.await()
            insertOrReplaceJob.await()
        }
    }
}

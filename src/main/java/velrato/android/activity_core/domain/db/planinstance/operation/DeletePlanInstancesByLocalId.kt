/*
 * Removes plan instances from the plan_instance table one item at a time, matching each local id
 * against the _id column.
 */
package velrato.android.activity_core.domain.db.planinstance.operation

import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation

class DeletePlanInstancesByLocalId(planInstances: List<PlanInstance>) : AsyncDatabaseListTransaction<Any>(planInstances) {

    override fun countItem(item: Any): Int {
        val planInstance = item as PlanInstance
        // The !! throws when localId is null, and the returned delete count is 0 when no row has
        // that id.
        val localId = planInstance.localId!!

        return database.delete(
            "plan_instance",
            AsyncDatabaseOperation.buildEntityIdSelection("_id", localId),
            AsyncDatabaseOperation.toLongArgs(localId)
        )
    }
}

/*
 * Removes plan instances one item at a time, matching each remote id against the plan_inst_id
 * column of plan_instance instead of _id.
 */
package velrato.android.activity_core.domain.db.planinstance.operation

import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation

class DeletePlanInstancesByRemoteId(planInstances: List<PlanInstance>) : AsyncDatabaseListTransaction<Any>(planInstances) {

    override fun countItem(item: Any): Int {
        val planInstance = item as PlanInstance
        // The !! throws for an instance without a remote id.
        val remoteId = planInstance.remoteId!!

        return database.delete(
            "plan_instance",
            AsyncDatabaseOperation.buildEntityIdSelection("plan_inst_id", remoteId),
            AsyncDatabaseOperation.toLongArgs(remoteId)
        )
    }

}

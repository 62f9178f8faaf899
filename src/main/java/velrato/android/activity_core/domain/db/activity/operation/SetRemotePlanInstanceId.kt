/*
 * Writes the given remote plan instance id into every activity row linked to the plan instance
 * through its local id, and marks those rows dirty.
 */
package velrato.android.activity_core.domain.db.activity.operation

import android.content.ContentValues
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

class SetRemotePlanInstanceId(val planInstance: PlanInstance, val remotePlanInstanceId: Long) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        val values = ContentValues()
        values.put(ActivityTable.planInstanceIdColumn, remotePlanInstanceId)
        // The rows are flagged dirty, but no modified time is set here.
        values.put(ActivityTable.dirtyColumn, 1)

        // Rows are matched on the plan instance's local id, which the activity rows already hold
        // in their local link column.
        val planId = planInstance.localId

        val whereClause = AsyncDatabaseOperation.buildEntityIdSelection(ActivityTable.planInstanceLocalIdColumn, planId)
        val whereArguments = AsyncDatabaseOperation.toLongArgs(planId)

        // The count of rows changed is returned, which is 0 when no activity belongs to this plan
        // instance.
        return database.update(ActivityTable.tableName, values, whereClause, whereArguments)
    }
}

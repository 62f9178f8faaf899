/*
 * Stores the server id for a food plan that is saved locally and clears its dirty flag, all in one
 * database transaction. The row is matched by the plan's local primary key, and countRows reports
 * how many rows the update changed.
 */
package velrato.android.common.domain.db.foodplan.operation

import android.content.ContentValues
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.foodplan.FoodPlanTable
import velrato.android.common.domain.model.foodplan.FoodPlan

class SetRemoteId(
    private val foodPlan: FoodPlan,
    private val remoteId: Long
) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        // A remote id of zero or less is never written, so nothing is updated and 0 rows are
        // reported.
        if (remoteId <= 0) {
            return 0
        }
        val update = ContentValues()
        update.put(FoodPlanTable.idColumn, remoteId)
        // Resetting dirty to 0 marks the row as matching the server again.
        update.put(FoodPlanTable.dirtyColumn, 0)
        return database.update(
            FoodPlanTable.tableName,
            update,
            AsyncDatabaseOperation.buildEntityIdSelection(FoodPlanTable.primaryKeyColumn, foodPlan.localId),
            AsyncDatabaseOperation.toLongArgs(foodPlan.localId)
        )
    }
}

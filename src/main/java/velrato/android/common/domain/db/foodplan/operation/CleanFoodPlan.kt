/*
 * Marks one food plan as synced by setting only its dirty column to 0, in the row whose primary
 * key is the plan's local id; every other column keeps its stored value.
 */
package velrato.android.common.domain.db.foodplan.operation

import android.content.ContentValues
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.foodplan.FoodPlanTable
import velrato.android.common.domain.model.foodplan.FoodPlan

/** Clears the dirty flag on the plan's local row; the count of updated rows is the result. */
class CleanFoodPlan(private val foodPlan: FoodPlan) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        val update = ContentValues()
        update.put(FoodPlanTable.dirtyColumn, 0)
        // FoodPlan.localId is nullable and is null until the plan is stored, so this update only
        // has a row to change after the plan has been saved.
        return database.update(
            FoodPlanTable.tableName,
            update,
            AsyncDatabaseOperation.buildEntityIdSelection(FoodPlanTable.primaryKeyColumn, foodPlan.localId),
            AsyncDatabaseOperation.toLongArgs(foodPlan.localId)
        )
    }
}

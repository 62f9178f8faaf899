/*
 * A null where clause with null arguments makes the delete match every row, including plans not
 * yet synced.
 */
package velrato.android.common.domain.db.foodplan.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.foodplan.FoodPlanTable

/** Removes every stored food plan; the count of removed rows is the result. */
class DeleteAllFoodPlans : AsyncDatabaseTransaction() {
    override fun countRows(): Int = database.delete(FoodPlanTable.tableName, null, null)
}

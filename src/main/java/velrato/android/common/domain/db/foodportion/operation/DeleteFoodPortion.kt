/*
 * Deletes the food_portion row whose _id matches the portion's local id. It returns the row count
 * that the database's delete reports, so a portion with no stored row gives 0.
 */
package velrato.android.common.domain.db.foodportion.operation

import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.model.foodportion.FoodPortion

@Suppress("SqlDialectInspection", "SqlNoDataSourceInspection")
/*
* Operation that deletes one portion of a food.
*/
class DeleteFoodPortion(val foodPortion: FoodPortion) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        // The local id, not any remote id, picks the row to delete.
        val selection = AsyncDatabaseOperation.buildEntityIdSelection("_id", foodPortion.localId)
        val selectionArgs = AsyncDatabaseOperation.toLongArgs(foodPortion.localId)

        return database.delete("food_portion", selection, selectionArgs)
    }
}

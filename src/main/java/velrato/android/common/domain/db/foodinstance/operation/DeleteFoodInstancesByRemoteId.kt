/*
 * Deletes rows from food_instance by matching each FoodInstance's remoteId against the inst_id
 * column, one list item at a time on top of AsyncDatabaseListTransaction.
 */
package velrato.android.common.domain.db.foodinstance.operation

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.domain.model.foodinstance.FoodInstance

@StabilityInferred(parameters = 0)
class DeleteFoodInstancesByRemoteId(foodInstances: List<FoodInstance>) : AsyncDatabaseListTransaction<FoodInstance>(foodInstances) {

    override fun processItem(t: FoodInstance): Int {
        val remoteId = t.remoteId
        // The removal is keyed on inst_id, the column this code compares with remoteId. The clause
        // and its argument come from the same remoteId, and the Int returned is whatever delete
        // reports for this item.
        val whereClause = AsyncDatabaseOperation.buildEntityIdSelection("inst_id", remoteId)
        val whereArgs = AsyncDatabaseOperation.toLongArgs(remoteId)

        return database.delete("food_instance", whereClause, whereArgs)
    }
}

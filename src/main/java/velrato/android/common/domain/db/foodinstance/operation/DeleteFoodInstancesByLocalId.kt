/*
 * Deletes rows from food_instance by matching each FoodInstance's localId against the _id column,
 * one list item at a time on top of AsyncDatabaseListTransaction.
 */
package velrato.android.common.domain.db.foodinstance.operation

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.domain.model.foodinstance.FoodInstance

@StabilityInferred(parameters = 0)
class DeleteFoodInstancesByLocalId(foodInstances: List<FoodInstance>) : AsyncDatabaseListTransaction<FoodInstance>(foodInstances) {

    override fun processItem(t: FoodInstance): Int {
        val localId = t.localId
        // The selection and its argument are both built from the same localId, so the clause and
        // the value it binds stay in step; the Int returned is whatever delete reports for this
        // single item.
        val whereClause = AsyncDatabaseOperation.buildEntityIdSelection("_id", localId)
        val whereArgs = AsyncDatabaseOperation.toLongArgs(localId)

        return database.delete("food_instance", whereClause, whereArgs)
    }
}

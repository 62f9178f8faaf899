/*
 * Inserts each FoodInstance as a new food_instance row through FoodInstanceMapper and writes the
 * generated row id back into the instance.
 */
package velrato.android.common.domain.db.foodinstance.operation

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper

/**
 * The constructor is protected, so only subclasses can create this operation.
 */
@StabilityInferred(parameters = 0)
class InsertFoodInstances protected constructor(list: List<FoodInstance>) : AsyncDatabaseListTransaction<FoodInstance>(list) {

    private val mapper = FoodInstanceMapper()

    override fun processItem(t: FoodInstance): Int {
        var returnVal = 0

        val values = mapper.toContentValues(t)
        // insertOrThrow throws on a failed insert rather than returning -1. A positive rowId
        // becomes t.localId and counts as 1; any other value counts as 0.
        val rowId = database.insertOrThrow("food_instance", null, values)
        if (rowId > 0) {
            t.localId = rowId
            returnVal = 1
        }
        return returnVal
    }
}

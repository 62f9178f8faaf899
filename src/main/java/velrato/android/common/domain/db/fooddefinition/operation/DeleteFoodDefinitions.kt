/*
 * Deletes the food_definition row of each given food definition, matching the definition's local
 * id against the _id column.
 */
package velrato.android.common.domain.db.fooddefinition.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.model.fooddefinition.FoodDefinition

internal class DeleteFoodDefinitions protected constructor(list: List<FoodDefinition>) : AsyncDatabaseListTransaction<FoodDefinition>(list) {

    override fun processItem(item: FoodDefinition): Int {
        val itemId = item.localId

        val whereClause = buildEntityIdSelection("_id", itemId)
        val whereArguments = itemId.toLongArgs()

        // Returns the number of rows SQLite deleted, which is 0 when no row has that local id.
        return database.delete("food_definition", whereClause, whereArguments)
    }
}

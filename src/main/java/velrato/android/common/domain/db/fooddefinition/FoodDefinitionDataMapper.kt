/*
 * Writes food definitions to the local database and clears them, running each operation on the IO
 * dispatcher and suspending until it finishes.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.data.db.DataMapper
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.fooddefinition.operation.InsertOrUpdateFoodDefinitions
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FoodDefinitionDataMapper @Inject constructor() : DataMapper() {

    /**
     * The whole list goes to one InsertOrUpdateFoodDefinitions operation, and withContext keeps
     * the caller waiting without blocking its thread.
     */
    suspend fun insertOrUpdateDefinitions(foodDefinitions: List<FoodDefinition>) = withContext(Dispatchers.IO) {
        InsertOrUpdateFoodDefinitions(foodDefinitions, false).executeSuspend()
    }

    /** Removes every stored food definition with its portions and barcodes. */
    suspend fun deleteAll() = withContext(Dispatchers.IO) {
        object : AsyncDatabaseTransaction() {
            /**
             * Returns the total of rows deleted from the three tables, so 2 barcodes, 3 portions
             * and 1 definition give 6.
             */
            override fun countRows(): Int = database.delete("food_barcode", null, null) +
                database.delete("food_portion", null, null) +
                database.delete("food_definition", null, null)
        }.executeSuspend()
    }
}

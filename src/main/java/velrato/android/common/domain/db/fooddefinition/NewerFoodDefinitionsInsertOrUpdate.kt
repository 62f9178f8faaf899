/*
 * Writes a batch of food definitions through InsertOrUpdateFoodDefinitions with its boolean
 * argument set to true, and returns the Int the operation yields.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.domain.db.fooddefinition.operation.InsertOrUpdateFoodDefinitions
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import kotlinx.coroutines.CoroutineScope

internal class NewerFoodDefinitionsInsertOrUpdate(
    private val foodDefinitions: List<FoodDefinition>
) : suspend (CoroutineScope) -> Int {

    /**
     * The list is handed over as it stands, with no filtering or copying here.
     */
    override suspend fun invoke(scope: CoroutineScope): Int {
        // Passes true for the flag, unlike the mapper method, and runs on the caller's dispatcher
        // because it does not switch to IO.
        return InsertOrUpdateFoodDefinitions(
            foodDefinitions,
            true
        ).executeSuspend()
    }
}

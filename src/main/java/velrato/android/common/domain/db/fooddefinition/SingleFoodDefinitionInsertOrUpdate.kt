/*
 * Inserts or updates one food definition by delegating to
 * FoodDefinitionDataMapper.insertOrUpdateDefinitions with a one-element list.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import kotlinx.coroutines.CoroutineScope

internal class SingleFoodDefinitionInsertOrUpdate(
    private val mapper: FoodDefinitionDataMapper,
    private val foodDefinition: FoodDefinition
) : suspend (CoroutineScope) -> Int {

    /**
     * Wraps the single definition in a list and reuses the batch path, so it gets the same flag
     * and IO dispatch.
     */
    override suspend fun invoke(scope: CoroutineScope): Int {
        // The result is whatever count the batch method reports for that list.
        return mapper.insertOrUpdateDefinitions(listOf(foodDefinition))
    }
}

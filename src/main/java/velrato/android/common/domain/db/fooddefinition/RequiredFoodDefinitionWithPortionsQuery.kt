/*
 * Loads a food definition and its portions by local id, running
 * FoodDefinitionWithPortionsByLocalIdQuery on the IO dispatcher, and returns the result as
 * non-null for callers that cannot handle absence.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Exceptions from either parallel load inside the wrapped query pass straight through.
 */
internal class RequiredFoodDefinitionWithPortionsQuery(
    private val localId: Long,
    private val repository: FoodDefinitionRepository,
) : suspend (CoroutineScope) -> FoodDefinition {

    /**
     * The non-null assertion throws when no definition exists for this local id, so callers must
     * pass an id known to exist.
     */
    override suspend fun invoke(scope: CoroutineScope): FoodDefinition =
        withContext(
            Dispatchers.IO,
            FoodDefinitionWithPortionsByLocalIdQuery(localId, repository)
        )!!
}

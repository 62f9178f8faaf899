/*
 * Loads a food definition by remote id, then fetches its portions by the definition's local id and
 * attaches them, so the two lookups run one after the other.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FoodDefinitionWithPortionsByRemoteIdQuery(
    val repository: FoodDefinitionRepository,
    val remoteId: String
) : suspend (CoroutineScope) -> FoodDefinition? {

    /**
     * Only the definition query is wrapped in withContext; the portion lookup runs in whatever
     * context invoke was called in.
     */
    override suspend fun invoke(scope: CoroutineScope): FoodDefinition? {
        // The definition query runs on the IO dispatcher; if no row matches, null is returned
        // before any portion lookup.
        val mealDefinition = withContext(
            Dispatchers.IO,
            FoodDefinitionByRemoteIdQuery(repository, remoteId)
        ) ?: return null

        // Portions are keyed by the local id, which a stored row is expected to have; a null local
        // id throws here.
        mealDefinition.portions = FoodDefinitionRepository.findPortionsByLocalIdAsync(mealDefinition.localId!!, repository)

        return mealDefinition
    }
}

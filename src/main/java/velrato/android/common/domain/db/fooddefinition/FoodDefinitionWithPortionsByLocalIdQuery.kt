/*
 * Builds a food definition with its portions by starting two async loads in the caller's scope,
 * one for the definition and one for its portions, then attaching the portions once both finish.
 * If either load throws, awaitAll rethrows and nothing is returned.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.model.foodportion.FoodPortion
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class FoodDefinitionWithPortionsByLocalIdQuery(
    val localId: Long,
    val repository: FoodDefinitionRepository
) : suspend (CoroutineScope) -> FoodDefinition? {

    /**
     * The suppression covers the unchecked cast of the portion list to List<Nothing> below.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): FoodDefinition? {
        val foodDefinition: AtomicReference<FoodDefinition?>
        // Each holder is written by exactly one child and read only after awaitAll returns, so the
        // reads see the completed values.
        val portions: AtomicReference<List<FoodPortion>?>

        // Atomic holders let each parallel block publish its result back to this coroutine.
        foodDefinition = AtomicReference<FoodDefinition?>()
        // Portions start as an empty list, so a definition found without portions still gets an
        // empty list rather than null.
        portions = AtomicReference<List<FoodPortion>?>(ArrayList())

        // The definition and its portions are loaded in parallel
        listOf(
            scope.async(block = FoodDefinitionByLocalIdLoad(foodDefinition, repository, localId)),
            scope.async(block = FoodPortionsByLocalIdLoad(portions, repository, localId))
        ).awaitAll()

        // Runs only after both loads finish; if no definition was found, the portions are dropped
        // and null is returned.
        foodDefinition.get()?.portions = portions.get() as List<Nothing>

        return foodDefinition.get()
    }
}

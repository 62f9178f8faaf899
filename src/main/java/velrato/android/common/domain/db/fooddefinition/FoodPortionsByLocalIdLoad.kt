/*
 * Fetches the portions for a definition's local id and stores them in a shared AtomicReference;
 * FoodDefinitionWithPortionsByLocalIdQuery runs it beside the definition load and reads the list
 * afterward.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.domain.model.foodportion.FoodPortion
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class FoodPortionsByLocalIdLoad(
    private val into: AtomicReference<List<FoodPortion>?>,
    private val repository: FoodDefinitionRepository,
    private val localId: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The stored list always starts with the fixed gram / ml portion, so it is never empty.
        into.set(FoodDefinitionRepository.findPortionsByLocalIdAsync(localId, repository))
    }
}

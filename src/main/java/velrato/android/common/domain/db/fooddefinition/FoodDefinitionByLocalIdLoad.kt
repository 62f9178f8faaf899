/*
 * Loads a food definition by local id through the repository's suspending lookup and writes it
 * into a shared AtomicReference; FoodDefinitionWithPortionsByLocalIdQuery runs it as the
 * definition half of its parallel load.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class FoodDefinitionByLocalIdLoad(
    private val into: AtomicReference<FoodDefinition?>,
    private val repository: FoodDefinitionRepository,
    private val localId: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The result is stored in the shared reference instead of being returned, so a caller can
        // read it after this block finishes; null is stored when nothing matches.
        into.set(repository.findByLocalIdAsync(localId))
    }
}

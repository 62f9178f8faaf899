/*
 * Resolves the food definition, with portions, that a food instance points to: by local id when it
 * has one, otherwise by remote id, each on the IO dispatcher, and logs through the repository when
 * none is found.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.model.foodinstance.FoodInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FoodDefinitionWithPortionsByInstanceQuery(
    private val repository: FoodDefinitionRepository,
    private val foodInstance: FoodInstance,
) : suspend (CoroutineScope) -> FoodDefinition? {

    override suspend fun invoke(scope: CoroutineScope): FoodDefinition? {
        val localId = foodInstance.definitionLocalId
        // A local id of zero or below means no local row is linked, so only the remote id can
        // locate the definition.
        val definition = if (localId <= 0L) {
            val remoteId = foodInstance.definitionRemoteId
            // Example: local id 0 with remote id "abc" queries by remote id, while a null or blank
            // remote id returns null without touching the database.
            if (remoteId.isNullOrBlank()) null else withContext(
                Dispatchers.IO,
                FoodDefinitionWithPortionsByRemoteIdQuery(repository, remoteId)
            )
        } else {
            // Example: local id 5 queries by local id, and only a null result there calls
            // applyCorrectionAndRetry with the instance.
            withContext(
                Dispatchers.IO,
                FoodDefinitionWithPortionsByLocalIdQuery(localId, repository)
            )
                ?: FoodDefinitionRepository.applyCorrectionAndRetry(repository, foodInstance)
        }

        // When the fallback path fails, the missing definition can be logged twice, once there and
        // once here.
        if (definition == null) {
            FoodDefinitionRepository.logMissingDefinition(foodInstance)
        }

        // May be null; the caller sees the same null whichever path failed.
        return definition
    }
}

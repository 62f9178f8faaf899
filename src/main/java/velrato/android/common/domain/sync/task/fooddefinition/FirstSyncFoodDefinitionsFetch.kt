/*
 * A suspend block producing food definitions; the first sync runs it with scope.async next to the
 * used definitions request and puts its list first in the merged result.
 */
package velrato.android.common.domain.sync.task.fooddefinition

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block bound to the task that returns the definitions fetched by its requester for the
 * first sync.
 */
internal class FirstSyncFoodDefinitionsFetch(
    private val task: FoodDefinitionSyncTask
) : suspend (CoroutineScope) -> List<FoodDefinition> {

    override suspend fun invoke(scope: CoroutineScope): List<FoodDefinition> =
        task.requester.run { TODO() }
}

/*
 * Deletes a food definition on the server, identified by its urlId. FoodDefinitionRequester.delete
 * runs it on Dispatchers.IO and discards the result.
 */
package velrato.android.common.domain.api.fooddefinition.requester

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import kotlinx.coroutines.CoroutineScope

internal class FoodDefinitionDeleteRequest(
    private val requester: FoodDefinitionRequester,
    private val foodDefinition: FoodDefinition
) : suspend (CoroutineScope) -> Any? {

    /**
     * urlId must be set. Without it, !! throws NullPointerException before any request is made.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        requester.retrofitApiClient.foodDefinitionApi.delete(foodDefinition.urlId!!)
}

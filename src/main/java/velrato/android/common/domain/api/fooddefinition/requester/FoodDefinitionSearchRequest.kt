/*
 * Searches food definitions by text, passing the query and maxFetchCountOfSearchResults to the API
 * and mapping the response into a list. FoodDefinitionRequester.findBySearchQuery runs it on
 * Dispatchers.IO.
 */
package velrato.android.common.domain.api.fooddefinition.requester

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.extensions.mapResponseList
import kotlinx.coroutines.CoroutineScope

/**
 * Its shape matches withContext's block parameter, so the requester passes an instance directly
 * instead of a lambda.
 */
internal class FoodDefinitionSearchRequest(
    private val requester: FoodDefinitionRequester,
    private val query: String,
    private val maxFetchCountOfSearchResults: Int
) : suspend (CoroutineScope) -> List<FoodDefinition> {

    override suspend fun invoke(scope: CoroutineScope): List<FoodDefinition> =
        requester.retrofitApiClient.foodDefinitionApi
            .findBySearchQuery(query, maxFetchCountOfSearchResults)
            .mapResponseList(requester.foodDefinitionMapper)
}

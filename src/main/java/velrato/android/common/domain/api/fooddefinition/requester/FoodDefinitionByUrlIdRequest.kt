/*
 * Fetches a food definition by its urlId and maps the response with the requester's
 * foodDefinitionMapper. FoodDefinitionRequester.findByUrlId runs it as its withContext block on
 * Dispatchers.IO.
 */
package velrato.android.common.domain.api.fooddefinition.requester

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.extensions.mapResponseList
import kotlinx.coroutines.CoroutineScope

internal class FoodDefinitionByUrlIdRequest(
    private val requester: FoodDefinitionRequester,
    private val foodDefinitionUrlId: String
) : suspend (CoroutineScope) -> List<FoodDefinition> {

    /**
     * A single urlId still yields a list, because the response goes through mapResponseList like
     * the barcode and search requests.
     */
    override suspend fun invoke(scope: CoroutineScope): List<FoodDefinition> =
        requester.retrofitApiClient.foodDefinitionApi.getByUrlId(foodDefinitionUrlId)
            .mapResponseList(requester.foodDefinitionMapper)
}

/*
 * Wraps the base-definition call for one public list id as a block a coroutine can launch.
 */
package velrato.android.common.domain.api.fooddefinition.requester

import kotlinx.coroutines.CoroutineScope

/**
 * Sends the request for the given publicUrlId; invoke returns Unit, so callers receive no data.
 */
internal class BaseFoodDefinitionsRequest(
    private val requester: FoodDefinitionRequester,
    private val publicUrlId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A network failure still throws out of invoke, as the suspend call is awaited.
        requester.retrofitApiClient.foodDefinitionApi.getBase(publicUrlId)
    }
}

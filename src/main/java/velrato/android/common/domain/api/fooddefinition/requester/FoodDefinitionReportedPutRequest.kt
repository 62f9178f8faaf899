/*
 * Marks one food definition as reported on the server, as a suspend function object that a
 * coroutine runner can invoke.
 */
package velrato.android.common.domain.api.fooddefinition.requester

import velrato.android.common.domain.model.fooddefinition.FoodDefinition

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that marks a food definition as reported through the food definition API client.
 */
internal class FoodDefinitionReportedPutRequest(
    val requester: FoodDefinitionRequester,
    val definition: FoodDefinition
) : suspend (CoroutineScope) -> Any? {

    /**
     * The scope is unused. The body differs from the image closure only in calling putReported.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The client is read on each invoke; nothing is sent until the block is run, and each run
        // sends again.
        val client = requester.retrofitApiClient.foodDefinitionApi
        // The full definition is sent as JSON and its urlId selects which definition is marked
        // reported.
        return client.putReported(requester.toRequestBody(definition), definition.urlId)
    }
}

/*
 * Wraps one image upload of a food definition as a suspend function object, so an instance can be
 * handed to anything that runs a suspend (CoroutineScope) -> Any? block.
 */
package velrato.android.common.domain.api.fooddefinition.requester

import velrato.android.common.domain.model.fooddefinition.FoodDefinition

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that sends the image of a food definition through the food definition API client.
 */
internal class FoodDefinitionImagePutRequest(
    val requester: FoodDefinitionRequester,
    val definition: FoodDefinition
) : suspend (CoroutineScope) -> Any? {

    /**
     * The scope is unused. The result is whatever putImage returns, typed Any? so it can be used
     * as a suspend lambda.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The client is read on each invoke, so the requester's client at run time is used, and
        // each run sends the upload again.
        val client = requester.retrofitApiClient.foodDefinitionApi
        // The whole definition is serialized as the request body, and its urlId picks the target
        // resource.
        return client.putImage(requester.toRequestBody(definition), definition.urlId)
    }
}

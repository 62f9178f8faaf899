/*
 * Creates or updates one food definition on the server as a suspend function object: invoke picks
 * the API's putNew or put by whether the definition already has a urlId, serializes it through the
 * requester and hands back the Retrofit Response unread.
 */
package velrato.android.common.domain.api.fooddefinition.requester

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * Each invoke sends a new request; nothing is cached between calls.
 */
internal class FoodDefinitionPutRequest(
    private val requester: FoodDefinitionRequester,
    private val foodDefinition: FoodDefinition
) : suspend (CoroutineScope) -> Response<*> {

    /**
     * Both branches return the raw Response, so the caller does not inspect status codes here.
     */
    override suspend fun invoke(scope: CoroutineScope): Response<*> =
        foodDefinition.urlId.let {
            // A null or empty urlId means the item does not exist on the server yet, so it goes to
            // putNew.
            if (it.isNullOrEmpty()) {
                // Example: a urlId of null or "" gives putNew(body), while a urlId of "a1" gives
                // put(body, "a1").
                requester.retrofitApiClient.foodDefinitionApi
                    .putNew(requester.toRequestBody(foodDefinition))
            } else {
                // Inside this branch `it` is a non-empty urlId and addresses the existing item.
                requester.retrofitApiClient.foodDefinitionApi.put(requester.toRequestBody(foodDefinition), it)
            }
        }
}

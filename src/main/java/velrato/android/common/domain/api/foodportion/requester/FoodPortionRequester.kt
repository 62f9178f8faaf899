/*
 * Sends food-portion writes to the backend: put updates an existing portion by its id and post
 * creates one. Both build the same JSON body from a FoodPortion. Each call moves to the IO
 * dispatcher and waits there on sendRequest's result through toBlocking().value(), so the caller
 * suspends instead of waiting on its own thread.
 */
package velrato.android.common.domain.api.foodportion.requester

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.request.ApiRequestPost
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.foodportion.request.FoodPortionApiRequestPut
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.model.foodportion.FoodPortion
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

@StabilityInferred(parameters = 0)
class FoodPortionRequester @Inject constructor() : ApiRequester() {

    /**
     * Updates a portion the backend already knows, under its food definition.
     */
    suspend fun put(foodDefinition: FoodDefinition, foodPortion: FoodPortion): ApiResponse = withContext(Dispatchers.IO) {
        // For example, urlId 12 and portionId 5 give the path food/definition/12/portion/5.
        sendRequest(FoodPortionApiRequestPut("food/definition/${foodDefinition.urlId}/portion/${foodPortion.portionId}", toJson(foodPortion))).toBlocking().value()
    }

    /**
     * Adds a new portion to its food definition; the answer carries result.portion_id.
     */
    suspend fun post(foodDefinition: FoodDefinition, foodPortion: FoodPortion): ApiResponse = withContext(Dispatchers.IO) {
        // Built once before the anonymous request, so every getJsonBody call returns this same
        // object.
        val body = toJson(foodPortion)
        sendRequest(object : ApiRequestPost() {
            override fun readMethod(): String = "food/definition/${foodDefinition.urlId}/portion"
            override fun getJsonBody(): JSONObject = body
        }).toBlocking().value()
    }

    /**
     * Uses the keys FoodPortionJsonModel reads, except id, which the body leaves out; isDefault
     * goes out under the key default.
     */
    private fun toJson(foodPortion: FoodPortion): JSONObject = JSONObject()
        .put("name", foodPortion.name)
        .put("weight", foodPortion.weight)
        .put("amount", foodPortion.amount)
        .put("unit", foodPortion.unit)
        .put("default", foodPortion.isDefault)
}

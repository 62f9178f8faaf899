/*
 * Holds a response body that implements BaseApiGetResponseV0: a status code and message, a result
 * count, a timestamp, and an optional list of food definitions.
 */
package velrato.android.common.domain.api.fooddefinition.response

import com.squareup.moshi.JsonClass

import velrato.android.common.domain.api.fooddefinition.jsonmodel.FoodDefinitionJsonModel
import velrato.android.networking.api.response.BaseApiGetResponseV0

@JsonClass(generateAdapter = true)
data class FoodDefinitionApiResponse(
    override var statuscode: Int,
    override var statusmessage: String,
    override var result_count: Long,
    override var timestamp: Long,
    override var result: List<FoodDefinitionJsonModel>?
) : BaseApiGetResponseV0

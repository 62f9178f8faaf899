/*
 * Holds the parsed body of a food plan PUT request, which carries one required result object.
 */
package velrato.android.common.domain.api.foodplan.response

import com.squareup.moshi.JsonClass
import velrato.android.common.domain.api.foodplan.jsonmodel.FoodPlanPutResultJsonModel

@JsonClass(generateAdapter = true)
data class FoodPlanPutResponse(
    var result: FoodPlanPutResultJsonModel
)

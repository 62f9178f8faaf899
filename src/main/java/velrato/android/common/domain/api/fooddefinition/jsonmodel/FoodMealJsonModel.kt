/*
 * One meal product entry: portion_id defaults to 0, and amount and weight are required strings.
 */
package velrato.android.common.domain.api.fooddefinition.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
data class FoodMealJsonModel(val portion_id: Int = 0, val amount: String, val weight: String) : JsonModel

/*
 * Request payload describing a food, with four required values (name, type, language,
 * nutrition_values) and six nullable ones; nutrient amounts and meal products are nested as their
 * own models.
 */
package velrato.android.common.domain.api.fooddefinition.requestbody

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.domain.api.fooddefinition.jsonmodel.FoodMealJsonModel
import velrato.android.common.domain.api.fooddefinition.jsonmodel.NutrientValueJsonModel

/**
 * Property names double as JSON keys, which is why several keep underscores; the annotation lets
 * Moshi find FoodDefinitionJsonRequestBodyJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class FoodDefinitionJsonRequestBody(
        val name: String,
        val brand: String?,
        val searchfield: String?,
        val image: String?,
        val type: Int,
        val language: String,
        val description: String?,
        val group_code: Int?,
        val nutrition_values: NutrientValueJsonModel,
        val meal_products: Map<String, FoodMealJsonModel>?
) : JsonModel

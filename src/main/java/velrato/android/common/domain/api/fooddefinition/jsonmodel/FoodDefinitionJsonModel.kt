package velrato.android.common.domain.api.fooddefinition.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.domain.api.foodportion.jsonmodel.FoodPortionJsonModel

/**
 * A food as the API sends it: its nutrients per nutrient number, its portions and barcodes, and
 * for a meal the foods it is made of.
 */
@JsonClass(generateAdapter = true)
data class FoodDefinitionJsonModel(
    var id: String = "",
    var url_id: String = "",
    var name: String = "",
    var image: String? = null,
    var searchfield: String? = null,
    var nutrition_values: Map<String, Float> = emptyMap(),
    var deleted: Int = 0,
    var timestamp_edit: Int = 0,
    var type: Int = 0,
    var allowed_to_add_or_edit: Boolean = false,
    var is_verified: Boolean = false,
    var group_code: Int? = null,
    var meal_products: Map<String, FoodMealJsonModel> = emptyMap(),
    var barcodes: List<String> = emptyList(),
    var portions: Map<String, FoodPortionJsonModel> = emptyMap(),
    var user_id_owner: Int = 0,
    var club_id: Int = 0,
    var db_id: Int? = null,
    var brand: String? = null,
    var description: String? = null
) : JsonModel

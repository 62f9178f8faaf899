/*
 * Carries one food portion's fields for JSON, each with a default so keys missing from the input
 * can still build an instance.
 */
package velrato.android.common.domain.api.foodportion.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
data class FoodPortionJsonModel(
    var id: Int = 0,
    var name: String? = "",
    var weight: Int = 0,
    var amount: Double = 0.0,
    var unit: String = "",
    val default: Boolean = false
) : JsonModel

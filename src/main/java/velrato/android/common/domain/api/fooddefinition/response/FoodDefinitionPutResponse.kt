/*
 * Holds the single required FoodDefinitionJsonModel that a response carries under its result key.
 */
package velrato.android.common.domain.api.fooddefinition.response

import com.squareup.moshi.JsonClass

import velrato.android.common.domain.api.fooddefinition.jsonmodel.FoodDefinitionJsonModel

@JsonClass(generateAdapter = true)
data class FoodDefinitionPutResponse(
    var result: FoodDefinitionJsonModel
)

/*
 * Holds one body metric definition read from JSON: its type, name, Int flags, unit settings and
 * the value range with its increment.
 */
package velrato.android.features.progress.domain.api.bodymetricdefinition.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * default_value and min fall back to 0.0f and both unit strings to null when they are not
 * supplied, while max, order and increment have no default and must be given.
 */
@JsonClass(generateAdapter = true)
data class BodyMetricDefinitionJsonModel(var type: String, var name: String, var read_only: Int, var pro_only: Int,
                                     var unit_type: Int, var default_value: Float? = 0.0f, var min: Float? = 0.0f,
                                     var max: Float, var order: Int, var increment: Float, var unit_metric: String? = null,
                                     var unit_imperial: String? = null) : JsonModel

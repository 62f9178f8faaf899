/*
 * Difficulty record with a numeric ID, a code and a name, read by Moshi.
 */
package velrato.android.features.vod.domain.api.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DifficultyJsonModel(
    override val ID: Int,
    val Code: String,
    val Name: String
) : IdentifiableJsonModel

/*
 * Equipment record with an ID, a code, a name and an optional Quantity that defaults to null.
 */
package velrato.android.features.vod.domain.api.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EquipmentJsonModel(
    override val ID: Int,
    val Code: String,
    val Name: String,
    val Quantity: Int? = null
) : IdentifiableJsonModel

/*
 * Moshi model whose ID, Code and Name are all required and non-null.
 */
package velrato.android.features.vod.domain.api.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FocusJsonModel(
        override val ID: Int,
        val Code: String,
        val Name: String
) : IdentifiableJsonModel

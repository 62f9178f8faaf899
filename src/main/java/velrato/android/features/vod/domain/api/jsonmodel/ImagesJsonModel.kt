/*
 * Moshi model whose single Thumb field has a default, used when JSON omits it.
 */
package velrato.android.features.vod.domain.api.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImagesJsonModel(
        val Thumb: String = ""
)

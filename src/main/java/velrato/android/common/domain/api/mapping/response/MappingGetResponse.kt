/*
 * Holds the list of type-and-id mapping entries a mapping response carries.
 */
package velrato.android.common.domain.api.mapping.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MappingGetResponse(
    var result: List<MappingJsonObject>,
)

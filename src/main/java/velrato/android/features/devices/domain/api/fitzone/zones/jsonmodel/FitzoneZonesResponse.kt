package velrato.android.features.devices.domain.api.fitzone.zones.jsonmodel

import com.squareup.moshi.JsonClass

/**
 * The fitzone service's answer to a zones request.
 */
@JsonClass(generateAdapter = true)
data class FitzoneZonesResponse(
    val data: FitzoneZoneDataJsonModel?
)

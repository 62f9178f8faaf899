/*
 * Holds the zone data object under the response's top-level "data" key, which must be present.
 */
package velrato.android.features.devices.domain.api.fitzone.zones.response

import com.squareup.moshi.JsonClass
import velrato.android.features.devices.domain.api.fitzone.zones.jsonmodel.FitzoneZoneDataJsonModel

@JsonClass(generateAdapter = true)
data class FitzoneZoneGetResponse(
    val data: FitzoneZoneDataJsonModel
)

/*
 * Holds one zone listing as read from JSON: a declared zone count next to the list of zone
 * entries.
 */
package velrato.android.features.devices.domain.api.fitzone.zones.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FitzoneZoneDataJsonModel(
    val total_zones_count: Int,
    val zones: List<FitzoneZoneJsonModel>
)

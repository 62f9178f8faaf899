/*
 * Holds one zone entry as read from JSON, with its identifiers, flags and connected-client count.
 */
package velrato.android.features.devices.domain.api.fitzone.zones.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FitzoneZoneJsonModel(
    val zone_id: String,
    val name: String,
    val active: Boolean,
    val club_id: Long,
    val default_zone: Boolean,
    val connected_clients: Int
)

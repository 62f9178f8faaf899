/*
 * Carries one heart-rate reading as JSON, with action defaulting to "send_heart_rate"; Moshi
 * serializes it through a dedicated adapter.
 */
package velrato.android.features.devices.domain.api.heartrate.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeartRateMessage(
    val action: String? = "send_heart_rate",
    var heart_rate: Int,
    var club_id: Int,
    var zone_id: String,
    var user_id: Int,
    var max_heart_rate_percentage: Int
)

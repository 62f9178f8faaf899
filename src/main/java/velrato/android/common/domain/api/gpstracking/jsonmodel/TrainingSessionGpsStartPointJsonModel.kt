/*
 * Starting coordinates, with Double lat and lng and Int alt, mapped to JSON by Moshi.
 */
package velrato.android.common.domain.api.gpstracking.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrainingSessionGpsStartPointJsonModel(
    var lat: Double,
    var lng: Double,
    var alt: Int
)

/*
 * Holds one tracked point's lat, lng, alt and ts as Int and Long values, read and written as JSON
 * through Moshi.
 */
package velrato.android.common.domain.api.gpstracking.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrainingSessionGpsPointJsonModel(
    var lat: Int,
    var lng: Int,
    var alt: Int,
    var ts: Long
)

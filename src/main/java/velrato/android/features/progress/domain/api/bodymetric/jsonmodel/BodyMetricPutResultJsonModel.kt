package velrato.android.features.progress.domain.api.bodymetric.jsonmodel

import com.squareup.moshi.JsonClass

/**
 * The server's id of a body metric that was sent.
 */
@JsonClass(generateAdapter = true)
data class BodyMetricPutResultJsonModel(val id: Long)

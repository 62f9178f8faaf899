package velrato.android.features.progress.domain.api.bodymetric.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * One body metric value as the server sends it; timestamps in seconds, deleted as 0 or 1.
 */
@JsonClass(generateAdapter = true)
data class BodyMetricJsonModel(
    val id: Long,
    val user_id: Long,
    val type: String,
    val value: Float,
    val timestamp: Long,
    val unit: String,
    val timestamp_edit: Long,
    val deleted: Int
) : JsonModel

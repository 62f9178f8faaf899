package velrato.android.features.progress.domain.api.bodymetric.response

import com.squareup.moshi.JsonClass
import velrato.android.features.progress.domain.api.bodymetric.jsonmodel.BodyMetricPutResultJsonModel

/**
 * The answer to a body metric that was sent: its result carries the server's id.
 */
@JsonClass(generateAdapter = true)
data class BodyMetricPutResponse(val result: BodyMetricPutResultJsonModel)

package velrato.android.features.progress.domain.api.bodymetricdefinition.response

import com.squareup.moshi.JsonClass
import velrato.android.features.progress.domain.api.bodymetricdefinition.jsonmodel.BodyMetricDefinitionJsonModel
import velrato.android.networking.api.response.BaseApiGetResponseV0

/**
 * The body metric definitions changed since the last sync; only result may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class BodyMetricDefinitionGetResponse(
    override var statuscode: Int,
    override var statusmessage: String,
    override var result_count: Long,
    override var timestamp: Long,
    override var result: List<BodyMetricDefinitionJsonModel>?
) : BaseApiGetResponseV0

/*
 * Carries a list response's status code, message, result count, timestamp and an optional list of
 * ElraLorJsonModel items.
 */
package velrato.android.activity_core.domain.api.elralor.response

import com.squareup.moshi.JsonClass
import velrato.android.activity_core.domain.api.elralor.jsonmodel.ElraLorJsonModel
import velrato.android.networking.api.response.BaseApiGetResponseV0

/**
 * Only result is nullable; the other four fields are required.
 */
@JsonClass(generateAdapter = true)
data class ElraLorGetResponse(
    override var statuscode: Int,
    override var statusmessage: String,
    override var result_count: Long,
    override var timestamp: Long,
    override var result: List<ElraLorJsonModel>?,
) : BaseApiGetResponseV0

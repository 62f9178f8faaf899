/*
 * Holds a decoded club event GET reply, whose result list may be null.
 */
package velrato.android.virtuagym.domain.api.clubevent.response

import com.squareup.moshi.JsonClass
import velrato.android.networking.api.response.BaseApiGetResponseV0
import velrato.android.virtuagym.domain.api.clubevent.jsonmodel.ClubEventJsonModel

/**
 * Moshi generates the adapter, so property names must equal the JSON keys.
 */
@JsonClass(generateAdapter = true)
data class ClubEventGetResponse(
    override var statuscode: Int,
    override var statusmessage: String,
    override var result_count: Long,
    override var timestamp: Long,
    override var result: List<ClubEventJsonModel>?
) : BaseApiGetResponseV0

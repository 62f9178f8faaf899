/*
 * Holds one schedule-event range reply: status code and message, result count, timestamp and an
 * optional list of event models, with every field mutable and supplied by the base response
 * contract.
 */
package velrato.android.common.domain.api.schedule.response

import com.squareup.moshi.JsonClass
import velrato.android.common.domain.api.schedule.jsonmodel.SchedeleEventJsonModelRetroFit
import velrato.android.networking.api.response.BaseApiGetResponseV0

@JsonClass(generateAdapter = true)
data class ScheduleEventRangeGetResponse(
    override var statuscode: Int,
    override var statusmessage: String,
    override var result_count: Long,
    override var timestamp: Long,
    override var result: List<SchedeleEventJsonModelRetroFit>?
) : BaseApiGetResponseV0

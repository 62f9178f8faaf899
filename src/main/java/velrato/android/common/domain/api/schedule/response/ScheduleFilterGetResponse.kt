/*
 * Wraps a single required schedule filter model under the key result, with no status fields.
 */
package velrato.android.common.domain.api.schedule.response

import com.squareup.moshi.JsonClass
import velrato.android.common.domain.api.schedule.jsonmodel.ScheduleFilterJsonModel

@JsonClass(generateAdapter = true)
data class ScheduleFilterGetResponse(
    var result: ScheduleFilterJsonModel
)

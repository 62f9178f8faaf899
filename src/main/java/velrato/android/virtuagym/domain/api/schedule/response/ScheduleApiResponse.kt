/*
 * Holds the schedule list answer and exposes it through the results list of BaseApiResponse, so
 * callers always get a list, even when "result" was missing or null.
 */
package velrato.android.virtuagym.domain.api.schedule.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.virtuagym.domain.model.schedule.ScheduleJsonModel

/**
 * The answer to the schedule list request: the schedules are under "result".
 */
@JsonObject
class ScheduleApiResponse : BaseApiResponse<ScheduleJsonModel>() {

    @JsonField(name = ["result"])
    var result: List<ScheduleJsonModel>? = null

    /**
     * Returns a new empty ArrayList on each read while result is null.
     */
    override val results: List<ScheduleJsonModel>
        get() = result ?: ArrayList()
}

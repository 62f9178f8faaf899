/*
 * Holds the events of the list answer and exposes them through BaseApiResponse's results, which is
 * never null.
 */
package velrato.android.virtuagym.domain.api.schedule.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel

/**
 * The answer to the requests for the events of a day: the events are under "result".
 */
@JsonObject
class ScheduleEventApiResponse : BaseApiResponse<ScheduleEventJsonModel>() {

    @JsonField(name = ["result"])
    var result: List<ScheduleEventJsonModel>? = null

    /**
     * Falls back to a fresh empty ArrayList when "result" was absent or null.
     */
    override val results: List<ScheduleEventJsonModel>
        get() = result ?: ArrayList()
}

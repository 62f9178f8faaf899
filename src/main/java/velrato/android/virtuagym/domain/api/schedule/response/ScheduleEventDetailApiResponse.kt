/*
 * Holds the single event of the detail answer and presents it to BaseApiResponse as a list, so
 * code that reads results can treat it like a list answer.
 */
package velrato.android.virtuagym.domain.api.schedule.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel

/**
 * The answer to the request for one event (event/{guid}/details): the event is the "result" object.
 */
@JsonObject
class ScheduleEventDetailApiResponse : BaseApiResponse<ScheduleEventJsonModel>() {

    @JsonField(name = ["result"])
    var result: ScheduleEventJsonModel? = null

    /**
     * Gives a list of one element when an event was parsed, and an empty list when result is null.
     */
    override val results: List<ScheduleEventJsonModel>
        get() = listOfNotNull(result)
}

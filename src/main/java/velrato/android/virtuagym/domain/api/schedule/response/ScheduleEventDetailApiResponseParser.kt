/*
 * Yields the same ScheduleEventJsonModel type as ScheduleEventApiResponseParser, but its override
 * gives ScheduleEventDetailApiResponse as the response class the base parser uses.
 */
package velrato.android.virtuagym.domain.api.schedule.response

import velrato.android.common.data.json.ApiResponseParser
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel
import javax.inject.Inject

class ScheduleEventDetailApiResponseParser @Inject constructor() : ApiResponseParser<ScheduleEventDetailApiResponse, ScheduleEventJsonModel>() {
    override fun getApiResponseType(): Class<ScheduleEventDetailApiResponse> {
        return ScheduleEventDetailApiResponse::class.java
    }
}

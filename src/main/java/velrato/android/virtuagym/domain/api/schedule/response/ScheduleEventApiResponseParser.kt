/*
 * Its one override gives ScheduleEventApiResponse as the response class for the ApiResponseParser
 * base, whose second type argument is ScheduleEventJsonModel.
 */
package velrato.android.virtuagym.domain.api.schedule.response

import velrato.android.common.data.json.ApiResponseParser
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel
import javax.inject.Inject

class ScheduleEventApiResponseParser @Inject constructor() : ApiResponseParser<ScheduleEventApiResponse, ScheduleEventJsonModel>() {
    override fun getApiResponseType(): Class<ScheduleEventApiResponse> {
        return ScheduleEventApiResponse::class.java
    }
}

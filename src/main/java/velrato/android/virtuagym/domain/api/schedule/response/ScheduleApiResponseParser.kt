/*
 * Its one override gives ScheduleApiResponse as the response class for the ApiResponseParser base,
 * whose second type argument is ScheduleJsonModel.
 */
package velrato.android.virtuagym.domain.api.schedule.response

import velrato.android.common.data.json.ApiResponseParser
import velrato.android.virtuagym.domain.model.schedule.ScheduleJsonModel
import javax.inject.Inject

class ScheduleApiResponseParser @Inject constructor() : ApiResponseParser<ScheduleApiResponse, ScheduleJsonModel>() {
    override fun getApiResponseType(): Class<ScheduleApiResponse> {
        return ScheduleApiResponse::class.java
    }
}

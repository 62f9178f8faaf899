/*
 * PUT that joins a club event, with the path built from clubId and eventGuid and the join body
 * sent as JSON.
 */
package velrato.android.virtuagym.domain.api.schedule.request

import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

class ScheduleEventJoinApiRequestPut(val eventGuid: String, val clubId: Long, val requestBody: ScheduleEventJoinRequestBody) : ApiRequestPut() {
    
    override fun readMethod(): String {
        // Example: clubId 7 and eventGuid "e1" give "club/7/event/e1/join".
        return "club/%s/event/%s/join".format(clubId, eventGuid)
    }
    
    override fun getJsonBody() = requestBody
}

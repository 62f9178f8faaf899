/*
 * PUT that joins a club event's waiting list, sending a ScheduleEventJoinRequestBody as the JSON
 * body.
 */
package velrato.android.virtuagym.domain.api.schedule.request

import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

class ScheduleEventJoinWaitinglistApiRequestPut(val eventGuid: String, val clubId: Long, val requestBody: ScheduleEventJoinRequestBody) : ApiRequestPut() {
    
    override fun readMethod(): String {
        // Example: clubId 7 and eventGuid "e1" give "club/7/event/e1/waitinglist/join".
        return "club/%s/event/%s/waitinglist/join".format(clubId, eventGuid)
    }

    override fun getJsonBody() = requestBody
}

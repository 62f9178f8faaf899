/*
 * PUT that leaves a club event's waiting list, sending a ScheduleEventJoinRequestBody as the JSON
 * body.
 */
package velrato.android.virtuagym.domain.api.schedule.request

import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

class ScheduleEventLeaveWaitinglistApiRequestPut(val eventGuid: String, val clubId: Long, val requestBody: ScheduleEventJoinRequestBody) : ApiRequestPut() {

    override fun readMethod(): String {
        // Example: clubId 7 and eventGuid "e1" give "club/7/event/e1/waitinglist/leave".
        return "club/%s/event/%s/waitinglist/leave".format(clubId, eventGuid)
    }

    override fun getJsonBody() = requestBody
}

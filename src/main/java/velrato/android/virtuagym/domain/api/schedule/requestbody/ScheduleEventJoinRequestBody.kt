/*
 * Builds a JSON object with send_email set to 1 and, only when the given reason is non-null, a
 * reason entry.
 */
package velrato.android.virtuagym.domain.api.schedule.requestbody

import velrato.android.common.domain.api.JsonObject

class ScheduleEventJoinRequestBody(reason: String? = null) : JsonObject() {
    init {
        put("send_email", 1)

        reason?.let {
            put("reason", it)
        }
    }
}

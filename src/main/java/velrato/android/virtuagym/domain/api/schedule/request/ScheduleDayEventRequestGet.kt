/*
 * GET for a club's schedule event; readMethod builds the relative path. When date is set, the path
 * is the dated event list; otherwise it points to the details of the event named by eventGuid. A
 * schedule_id query parameter is added when scheduleId is set.
 */
package velrato.android.virtuagym.domain.api.schedule.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter

class ScheduleDayEventRequestGet(val clubId: Long, val eventGuid: String?) : ApiRequestGet() {

    val date: Timestamp? = null
    val scheduleId: Long? = null

    override val version = ApiRequest.Version.V0

    override fun readMethod(): String {
        DateFormatter()  // constructed only for its side effects

        // Example: clubId 12 and eventGuid "abc" with no date give "club/12/event/abc/details"; a
        // null eventGuid is written by %s as the text "null".
        val builder = if (date != null) {
            val dateString = DateFormatter.formatDate(DateFormatter.DateFormat._1970_01_01_SLASHED, date!!, false)
            Uri.parse(String.format("club/%s/event/%s", clubId, dateString)).buildUpon()
        } else {
            Uri.parse(String.format("club/%s/event/%s/details", clubId, eventGuid)).buildUpon()
        }

        val currentScheduleId = scheduleId
        // When set, this appends "?schedule_id=<id>" to whichever path was chosen above.
        if (currentScheduleId != null) {
            builder.appendQueryParameter("schedule_id", currentScheduleId.toString())
        }

        return builder.build().toString()
    }

    override fun getApiVersion() =  version
}

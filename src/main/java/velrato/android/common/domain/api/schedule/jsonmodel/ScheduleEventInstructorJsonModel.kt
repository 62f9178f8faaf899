package velrato.android.common.domain.api.schedule.jsonmodel

import com.squareup.moshi.JsonClass

/**
 * An instructor of a schedule event as the API returns it; field names are the JSON keys.
 */
@JsonClass(generateAdapter = true)
data class ScheduleEventInstructorJsonModel(
    var user_id: Long = 0,
    var member_id: Long = 0,
    var name: String = "",
    var picture: String = ""
)

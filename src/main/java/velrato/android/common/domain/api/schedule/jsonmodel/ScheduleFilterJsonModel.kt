/*
 * Groups four filter lists: locations, instructors, activities and schedules. Each list defaults
 * to empty, so a response may omit any of them.
 */
package velrato.android.common.domain.api.schedule.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleFilterJsonModel(
    val locations: List<ScheduleFilterLocationJsonModel> = emptyList(),
    val instructors: List<ScheduleFilterInstructorJsonModel> = emptyList(),
    val activities: List<ScheduleFilterActivityJsonModel> = emptyList(),
    val schedules: List<ScheduleFilterScheduleJsonModel> = emptyList()
)

package velrato.android.common.domain.api.schedule.jsonmodel

/**
 * A schedule (category of events) of the club that the schedule can be filtered on; deleted is 1
 * for a removed schedule. Field names are the JSON keys.
 */
data class ScheduleFilterScheduleJsonModel(val schedule_id: Long, val name: String, val deleted: Int = 0)

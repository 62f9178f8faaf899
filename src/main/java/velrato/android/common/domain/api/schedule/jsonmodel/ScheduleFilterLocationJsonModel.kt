package velrato.android.common.domain.api.schedule.jsonmodel

/**
 * A location of the club that the schedule can be filtered on; field names are the JSON keys.
 */
data class ScheduleFilterLocationJsonModel(val id: Int, val name: String)

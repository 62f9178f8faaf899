/*
 * Holds the four lists of selected ids for the schedule filter, and can be built from a
 * query-style string. hasFilters is true when any list has an entry.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.model

import velrato.android.logging.Logger
import java.io.Serializable

class ScheduleFilterModel : Serializable {

    var eventTypes: List<Long> = listOf()
    var activityIds: List<Long> = listOf()
    var instructorMemberIds: List<Long> = listOf()
    var locationIds: List<Long> = listOf()

    fun hasFilters() = eventTypes.isNotEmpty() || activityIds.isNotEmpty() || instructorMemberIds.isNotEmpty() || locationIds.isNotEmpty()

    constructor()

    /**
     * Creates a model instance from a string value
     */
    constructor(value: String?) {
        // A null or empty string leaves all lists empty.
        if (value.isNullOrEmpty())
            return
        try {
            // Expects a form like event_types=1,2&activity_ids=5, where a later duplicate key
            // replaces an earlier one.
            val params = value.split("&")
            val paramMap = linkedMapOf<String, List<String>>()
            params.forEach {
                val paramAndValue = it.split("=")
                val paramKey = paramAndValue[0]
                // A pair without '=' throws here, before any field is assigned, so every list
                // stays empty.
                val paramValue = paramAndValue[1].split(",")
                paramMap[paramKey] = paramValue
            }
            paramMap.entries.forEach {
                // Non-numeric values are dropped: event_types=1,x gives [1].
                val values = it.value.mapNotNull { v ->
                    try {
                        v.toLong()
                    } catch (e: NumberFormatException) {
                        null
                    }
                }
                // Keys other than these three are ignored.
                when (it.key) {
                    "event_types" -> eventTypes = values
                    "activity_ids" -> activityIds = values
                    "instructor_member_ids" -> instructorMemberIds = values
                }
            }
        } catch (e: Throwable) {
            Logger.recordMessage("Incorrect schedule filter parameters : $value")
        }
    }

    companion object
}

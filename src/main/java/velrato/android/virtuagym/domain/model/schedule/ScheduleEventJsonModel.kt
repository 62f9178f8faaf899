/*
 * Holds one schedule event as read from or written to JSON by its JsonObjectMapper, which maps
 * each property to a snake_case key, for example eventStart to "event_start". Every property has a
 * default, so keys absent from the JSON leave these values in place. Flags such as joined, deleted
 * and joinable are kept as Ints, while others such as isFull are Booleans.
 */
package velrato.android.virtuagym.domain.model.schedule

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class ScheduleEventJsonModel : JsonModel {
    @JsonField
    var classLocation: String? = null
    @JsonField
    var description: String? = null
    @JsonField
    var enoughCredits = false
    @JsonField
    var eventStart = 0
    @JsonField
    var instructorMemberId = 0
    @JsonField
    var instructorName = ""
    @JsonField
    var eventEnd = 0
    @JsonField
    var hideParticipantsAmount = 0
    @JsonField
    var instructorId = 0
    @JsonField
    var eventId = ""
    @JsonField
    var instructorPic = ""
    @JsonField
    var activityId = 0
    @JsonField(name = ["is_full"])
    var isFull = false
    @JsonField(name = ["is_instructor_pic"])
    var isInstructorPic = false
    @JsonField
    var maxAttendees = 0
    @JsonField
    var onlyManagersBookMembers = 0
    @JsonField
    var serviceCost = 0
    @JsonField
    var serviceName = ""
    @JsonField(name = ["is_too_late"])
    var isTooLate = false
    @JsonField
    var joined = 0
    @JsonField
    var canJoinWaitingList = false
    @JsonField
    var joinable = 0
    @JsonField
    var deleted = 0
    @JsonField
    var hideFromClientView = 0
    @JsonField
    var cancelBeforeDuration = 0
    @JsonField
    var cancelTimeMsg = ""
    @JsonField(name = ["is_refundable"])
    var isRefundable = false
    @JsonField
    var scheduleId = 0
    @JsonField
    var secondInstructorName = ""
    @JsonField
    var attendees = 0
    @JsonField
    var instructors: List<InstructorJsonModel> = emptyList()
    @JsonField
    var externalLink: ScheduleEventLinkJsonModel? = null
    @JsonField
    var covid19BookingWarningEnabled = false
    @JsonField
    var bookableFromTimestamp: Int = 0
    /**
     * Stays null when the key is absent or JSON null, unlike the other numbers, which fall back to
     * 0; the mapper writes this key only when it is set.
     */
    @JsonField
    var bookableBeforeDuration: Int? = null
}

package velrato.android.virtuagym.domain.model.schedule

import app.strings.MiscUtils
import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.ArrayList

/**
 * Reads and writes ScheduleEventJsonModel field by field against the Jackson streaming parser and
 * generator.
 */
class `ScheduleEventJsonModel$$JsonObjectMapper` : JsonMapper<ScheduleEventJsonModel>() {
    override fun parse(jsonParser: JsonParser): ScheduleEventJsonModel? {
        val instance = ScheduleEventJsonModel()
        // When called at the start of a stream there is no current token yet, so advance once
        // before checking for an object.
        if (jsonParser.g() == null) {
            jsonParser.I()
        }
        // Anything other than an object start is skipped as a whole value and yields null rather
        // than a partly filled model.
        if (jsonParser.g() != JsonToken.START_OBJECT) {
            jsonParser.J()
            return null
        }
        // Each pass reads a field name, moves onto its value, lets parseField consume it, then
        // skips any children parseField left unread so the next pass starts at the next field
        // name.
        while (jsonParser.I() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.f()
            jsonParser.I()
            parseField(instance, fieldName, jsonParser)
            jsonParser.J()
        }
        return instance
    }

    /**
     * Unknown keys match no branch and are ignored, leaving the field at its default.
     */
    override fun parseField(instance: ScheduleEventJsonModel, fieldName: String?, jsonParser: JsonParser) {
        when {
            "activity_id" == fieldName -> instance.activityId = jsonParser.A()
            "attendees" == fieldName -> instance.attendees = jsonParser.A()
            "bookable_before_duration" == fieldName -> instance.bookableBeforeDuration = if (jsonParser.g() != JsonToken.VALUE_NULL) jsonParser.A() else null
            "bookable_from_timestamp" == fieldName -> instance.bookableFromTimestamp = jsonParser.A()
            "can_join_waiting_list" == fieldName -> instance.canJoinWaitingList = jsonParser.w()
            "cancel_before_duration" == fieldName -> instance.cancelBeforeDuration = jsonParser.A()
            "cancel_time_msg" == fieldName -> instance.cancelTimeMsg = jsonParser.E()
            "class_location" == fieldName -> instance.classLocation = jsonParser.E()
            "covid19_booking_warning_enabled" == fieldName -> instance.covid19BookingWarningEnabled = jsonParser.w()
            "deleted" == fieldName -> instance.deleted = jsonParser.A()
            "description" == fieldName -> instance.description = jsonParser.E()
            "enough_credits" == fieldName -> instance.enoughCredits = jsonParser.w()
            "event_end" == fieldName -> instance.eventEnd = jsonParser.A()
            "event_id" == fieldName -> instance.eventId = jsonParser.E()
            "event_start" == fieldName -> instance.eventStart = jsonParser.A()
            "external_link" == fieldName -> instance.externalLink = scheduleEventLinkJsonModelMapper.parse(jsonParser)
            "is_full" == fieldName -> instance.isFull = jsonParser.w()
            "is_instructor_pic" == fieldName -> instance.isInstructorPic = jsonParser.w()
            "hide_from_client_view" == fieldName -> instance.hideFromClientView = jsonParser.A()
            "hide_participants_amount" == fieldName -> instance.hideParticipantsAmount = jsonParser.A()
            "instructor_id" == fieldName -> instance.instructorId = jsonParser.A()
            "instructor_member_id" == fieldName -> instance.instructorMemberId = jsonParser.A()
            "instructor_name" == fieldName -> instance.instructorName = jsonParser.E()
            "instructor_pic" == fieldName -> instance.instructorPic = jsonParser.E()
            "instructors" == fieldName -> {
                // Only an array is accepted here; a JSON null or any other value for "instructors"
                // throws instead of leaving the empty default.
                if (jsonParser.g() == JsonToken.START_ARRAY) {
                    val arrayList = ArrayList<InstructorJsonModel>()
                    while (jsonParser.I() != JsonToken.END_ARRAY) {
                        // Each element is parsed by the instructor mapper starting at its current
                        // token; an element that is not an object is added as null.
                        arrayList.add(instructorJsonModelMapper.parse(jsonParser))
                    }
                    instance.instructors = arrayList
                } else {
                    throw NullPointerException()
                }
            }
            "joinable" == fieldName -> instance.joinable = jsonParser.A()
            "joined" == fieldName -> instance.joined = jsonParser.A()
            "max_attendees" == fieldName -> instance.maxAttendees = jsonParser.A()
            "only_managers_book_members" == fieldName -> instance.onlyManagersBookMembers = jsonParser.A()
            "is_refundable" == fieldName -> instance.isRefundable = jsonParser.w()
            "schedule_id" == fieldName -> instance.scheduleId = jsonParser.A()
            "second_instructor_name" == fieldName -> instance.secondInstructorName = jsonParser.E()
            "service_cost" == fieldName -> instance.serviceCost = jsonParser.A()
            "service_name" == fieldName -> instance.serviceName = jsonParser.E()
            "is_too_late" == fieldName -> instance.isTooLate = jsonParser.w()
        }
    }

    /**
     * With writeStartAndEnd false, only the fields are written, so a caller can embed them in an
     * object it opened itself.
     */
    override fun serialize(`object`: ScheduleEventJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.z()
        }
        jsonGenerator.w(`object`.activityId, "activity_id")
        jsonGenerator.w(`object`.attendees, "attendees")
        // A null bookableBeforeDuration is left out entirely instead of being written as JSON
        // null, matching how parse keeps null distinct from zero.
        `object`.bookableBeforeDuration?.let {
            jsonGenerator.w(it, "bookable_before_duration")
        }
        jsonGenerator.w(`object`.bookableFromTimestamp, "bookable_from_timestamp")
        jsonGenerator.d("can_join_waiting_list", `object`.canJoinWaitingList)
        jsonGenerator.w(`object`.cancelBeforeDuration, "cancel_before_duration")
        // String fields are skipped when null; fields declared non-null here are therefore always
        // written.
        if (`object`.cancelTimeMsg != null) {
            jsonGenerator.B("cancel_time_msg", `object`.cancelTimeMsg)
        }
        if (`object`.classLocation != null) {
            jsonGenerator.B("class_location", `object`.classLocation)
        }
        jsonGenerator.d("covid19_booking_warning_enabled", `object`.covid19BookingWarningEnabled)
        jsonGenerator.w(`object`.deleted, "deleted")
        if (`object`.description != null) {
            jsonGenerator.B("description", `object`.description)
        }
        jsonGenerator.d("enough_credits", `object`.enoughCredits)
        jsonGenerator.w(`object`.eventEnd, "event_end")
        if (`object`.eventId != null) {
            jsonGenerator.B("event_id", `object`.eventId)
        }
        jsonGenerator.w(`object`.eventStart, "event_start")
        // The field name is written first, then the nested mapper writes its own braces because it
        // is called with true.
        if ((`object`.externalLink) != null) {
            jsonGenerator.g("external_link")
            scheduleEventLinkJsonModelMapper.serialize(`object`.externalLink, jsonGenerator, true)
        }
        jsonGenerator.d("is_full", `object`.isFull)
        jsonGenerator.d("is_instructor_pic", `object`.isInstructorPic)
        jsonGenerator.w(`object`.hideFromClientView, "hide_from_client_view")
        jsonGenerator.w(`object`.hideParticipantsAmount, "hide_participants_amount")
        jsonGenerator.w(`object`.instructorId, "instructor_id")
        jsonGenerator.w(`object`.instructorMemberId, "instructor_member_id")
        if (`object`.instructorName != null) {
            jsonGenerator.B("instructor_name", `object`.instructorName)
        }
        if (`object`.instructorPic != null) {
            jsonGenerator.B("instructor_pic", `object`.instructorPic)
        }
        // Null list entries are skipped, so the written array can be shorter than the list.
        if (`object`.instructors != null) {
            val iterator = MiscUtils.writeListField(jsonGenerator, "instructors", `object`.instructors)
            while (iterator.hasNext()) {
                val element = iterator.next() as InstructorJsonModel?
                if (element != null) {
                    instructorJsonModelMapper.serialize(element, jsonGenerator, true)
                }
            }
            // Closes the array that writeListField opened.
            jsonGenerator.e()
        }
        jsonGenerator.w(`object`.joinable, "joinable")
        jsonGenerator.w(`object`.joined, "joined")
        jsonGenerator.w(`object`.maxAttendees, "max_attendees")
        jsonGenerator.w(`object`.onlyManagersBookMembers, "only_managers_book_members")
        jsonGenerator.d("is_refundable", `object`.isRefundable)
        jsonGenerator.w(`object`.scheduleId, "schedule_id")
        if (`object`.secondInstructorName != null) {
            jsonGenerator.B("second_instructor_name", `object`.secondInstructorName)
        }
        jsonGenerator.w(`object`.serviceCost, "service_cost")
        if (`object`.serviceName != null) {
            jsonGenerator.B("service_name", `object`.serviceName)
        }
        jsonGenerator.d("is_too_late", `object`.isTooLate)
        if (writeStartAndEnd) {
            jsonGenerator.f()
        }
    }

    companion object {
        /**
         * Nested mappers are looked up once and shared by every instance of this mapper.
         */
        private val scheduleEventLinkJsonModelMapper = LoganSquare.mapperFor(ScheduleEventLinkJsonModel::class.java)
        private val instructorJsonModelMapper = LoganSquare.mapperFor(InstructorJsonModel::class.java)
    }
}

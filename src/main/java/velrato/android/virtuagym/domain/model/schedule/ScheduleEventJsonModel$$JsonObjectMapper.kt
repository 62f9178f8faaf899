/*
 * Converts ScheduleEventJsonModel to and from JSON with a Jackson streaming parser and generator,
 * following the LoganSquare JsonMapper contract. parse walks the tokens of one object and passes
 * each key to parseField, which sets the matching property. Nested link and instructor objects go
 * to the mappers held in the companion object. serialize writes the properties back under the same
 * snake_case keys, and leaves out strings, the link and the nullable duration when they are null.
 */
package velrato.android.virtuagym.domain.model.schedule

import app.strings.MiscUtils
import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.ArrayList

class `ScheduleEventJsonModel$$JsonObjectMapper` : JsonMapper<ScheduleEventJsonModel>() {
    /**
     * Returns null, not an empty model, when the current value is not an object (for example a
     * JSON array or null), after skipping past that value. A fresh ScheduleEventJsonModel is
     * created first, so keys missing from the JSON keep the model's defaults.
     */
    override fun parse(jsonParser: JsonParser): ScheduleEventJsonModel? {
        val instance = ScheduleEventJsonModel()
        // A parser that has not been advanced yet has no current token. One step moves it onto the
        // first token, so a top-level call is handled like a nested call, which arrives already on
        // START_OBJECT.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass starts on a FIELD_NAME token: its name is read, then the parser steps onto the
        // value before parseField sees it.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // After parseField, skipChildren moves past any object or array value that was not
            // consumed, including values of unknown keys, so the next nextToken lands on the
            // following key or END_OBJECT; for scalar values it does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * Keys are compared with the expected text on the left, so a null fieldName matches no branch
     * and is ignored, as are unlisted keys. Numbers and booleans use Jackson's valueAsInt and
     * valueAsBoolean, which give 0 or false for a JSON null. Strings use getValueAsString with a
     * default, so a null "instructor_name" becomes "" while a null "description" stays null.
     * "bookable_before_duration" is the only numeric key that keeps a JSON null as null.
     */
    override fun parseField(instance: ScheduleEventJsonModel, fieldName: String?, jsonParser: JsonParser) {
        when {
            "activity_id" == fieldName -> instance.activityId = jsonParser.valueAsInt
            "attendees" == fieldName -> instance.attendees = jsonParser.valueAsInt
            "bookable_before_duration" == fieldName -> instance.bookableBeforeDuration = if (jsonParser.currentToken != JsonToken.VALUE_NULL) jsonParser.valueAsInt else null
            "bookable_from_timestamp" == fieldName -> instance.bookableFromTimestamp = jsonParser.valueAsInt
            "can_join_waiting_list" == fieldName -> instance.canJoinWaitingList = jsonParser.valueAsBoolean
            "cancel_before_duration" == fieldName -> instance.cancelBeforeDuration = jsonParser.valueAsInt
            "cancel_time_msg" == fieldName -> instance.cancelTimeMsg = jsonParser.getValueAsString("")
            "class_location" == fieldName -> instance.classLocation = jsonParser.getValueAsString(null)
            "covid19_booking_warning_enabled" == fieldName -> instance.covid19BookingWarningEnabled = jsonParser.valueAsBoolean
            "deleted" == fieldName -> instance.deleted = jsonParser.valueAsInt
            "description" == fieldName -> instance.description = jsonParser.getValueAsString(null)
            "enough_credits" == fieldName -> instance.enoughCredits = jsonParser.valueAsBoolean
            "event_end" == fieldName -> instance.eventEnd = jsonParser.valueAsInt
            "event_id" == fieldName -> instance.eventId = jsonParser.getValueAsString("")
            "event_start" == fieldName -> instance.eventStart = jsonParser.valueAsInt
            "external_link" == fieldName -> instance.externalLink = scheduleEventLinkJsonModelMapper.parse(jsonParser)
            "is_full" == fieldName -> instance.isFull = jsonParser.valueAsBoolean
            "is_instructor_pic" == fieldName -> instance.isInstructorPic = jsonParser.valueAsBoolean
            "hide_from_client_view" == fieldName -> instance.hideFromClientView = jsonParser.valueAsInt
            "hide_participants_amount" == fieldName -> instance.hideParticipantsAmount = jsonParser.valueAsInt
            "instructor_id" == fieldName -> instance.instructorId = jsonParser.valueAsInt
            "instructor_member_id" == fieldName -> instance.instructorMemberId = jsonParser.valueAsInt
            "instructor_name" == fieldName -> instance.instructorName = jsonParser.getValueAsString("")
            "instructor_pic" == fieldName -> instance.instructorPic = jsonParser.getValueAsString("")
            "instructors" == fieldName -> {
                // Only an array is read here; a JSON null or any other value for "instructors"
                // leaves the list empty.
                if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                    // Each element is handed to the instructor mapper positioned on its first
                    // token; that mapper stops on the element's closing token, so the next
                    // nextToken reaches the following element or END_ARRAY.
                    val arrayList = ArrayList<InstructorJsonModel>()
                    while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                        arrayList.add(instructorJsonModelMapper.parse(jsonParser))
                    }
                    instance.instructors = arrayList
                } else {
                    instance.instructors = emptyList()
                }
            }
            "joinable" == fieldName -> instance.joinable = jsonParser.valueAsInt
            "joined" == fieldName -> instance.joined = jsonParser.valueAsInt
            "max_attendees" == fieldName -> instance.maxAttendees = jsonParser.valueAsInt
            "only_managers_book_members" == fieldName -> instance.onlyManagersBookMembers = jsonParser.valueAsInt
            "is_refundable" == fieldName -> instance.isRefundable = jsonParser.valueAsBoolean
            "schedule_id" == fieldName -> instance.scheduleId = jsonParser.valueAsInt
            "second_instructor_name" == fieldName -> instance.secondInstructorName = jsonParser.getValueAsString("")
            "service_cost" == fieldName -> instance.serviceCost = jsonParser.valueAsInt
            "service_name" == fieldName -> instance.serviceName = jsonParser.getValueAsString("")
            "is_too_late" == fieldName -> instance.isTooLate = jsonParser.valueAsBoolean
        }
    }

    /**
     * With writeStartAndEnd false only the key/value pairs are written, so a caller can add them
     * to an object it has already opened; true wraps them in braces, as is done for the nested
     * link and instructor objects. Numbers and booleans are always written, even when 0 or false.
     */
    override fun serialize(`object`: ScheduleEventJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        jsonGenerator.writeNumberField("activity_id", `object`.activityId)
        jsonGenerator.writeNumberField("attendees", `object`.attendees)
        // A null duration writes no key at all, and parse then leaves the model's null default in
        // place, so the null survives a write and read cycle.
        `object`.bookableBeforeDuration?.let {
            jsonGenerator.writeNumberField("bookable_before_duration", it)
        }
        jsonGenerator.writeNumberField("bookable_from_timestamp", `object`.bookableFromTimestamp)
        jsonGenerator.writeBooleanField("can_join_waiting_list", `object`.canJoinWaitingList)
        jsonGenerator.writeNumberField("cancel_before_duration", `object`.cancelBeforeDuration)
        if (`object`.cancelTimeMsg != null) {
            jsonGenerator.writeStringField("cancel_time_msg", `object`.cancelTimeMsg)
        }
        if (`object`.classLocation != null) {
            jsonGenerator.writeStringField("class_location", `object`.classLocation)
        }
        jsonGenerator.writeBooleanField("covid19_booking_warning_enabled", `object`.covid19BookingWarningEnabled)
        jsonGenerator.writeNumberField("deleted", `object`.deleted)
        if (`object`.description != null) {
            jsonGenerator.writeStringField("description", `object`.description)
        }
        jsonGenerator.writeBooleanField("enough_credits", `object`.enoughCredits)
        jsonGenerator.writeNumberField("event_end", `object`.eventEnd)
        if (`object`.eventId != null) {
            jsonGenerator.writeStringField("event_id", `object`.eventId)
        }
        jsonGenerator.writeNumberField("event_start", `object`.eventStart)
        // The link is written as a nested object: the key first, then the link mapper with
        // writeStartAndEnd true to supply its braces.
        if ((`object`.externalLink) != null) {
            jsonGenerator.writeFieldName("external_link")
            scheduleEventLinkJsonModelMapper.serialize(`object`.externalLink, jsonGenerator, true)
        }
        jsonGenerator.writeBooleanField("is_full", `object`.isFull)
        jsonGenerator.writeBooleanField("is_instructor_pic", `object`.isInstructorPic)
        jsonGenerator.writeNumberField("hide_from_client_view", `object`.hideFromClientView)
        jsonGenerator.writeNumberField("hide_participants_amount", `object`.hideParticipantsAmount)
        jsonGenerator.writeNumberField("instructor_id", `object`.instructorId)
        jsonGenerator.writeNumberField("instructor_member_id", `object`.instructorMemberId)
        if (`object`.instructorName != null) {
            jsonGenerator.writeStringField("instructor_name", `object`.instructorName)
        }
        if (`object`.instructorPic != null) {
            jsonGenerator.writeStringField("instructor_pic", `object`.instructorPic)
        }
        // The list is written as an array under "instructors". Null elements are skipped, so a
        // list of three with one null writes two objects, and writeEndArray closes the array after
        // the loop.
        if (`object`.instructors != null) {
            val iterator = MiscUtils.writeListField(jsonGenerator, "instructors", `object`.instructors)
            while (iterator.hasNext()) {
                val element = iterator.next() as InstructorJsonModel?
                if (element != null) {
                    instructorJsonModelMapper.serialize(element, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        jsonGenerator.writeNumberField("joinable", `object`.joinable)
        jsonGenerator.writeNumberField("joined", `object`.joined)
        jsonGenerator.writeNumberField("max_attendees", `object`.maxAttendees)
        jsonGenerator.writeNumberField("only_managers_book_members", `object`.onlyManagersBookMembers)
        jsonGenerator.writeBooleanField("is_refundable", `object`.isRefundable)
        jsonGenerator.writeNumberField("schedule_id", `object`.scheduleId)
        if (`object`.secondInstructorName != null) {
            jsonGenerator.writeStringField("second_instructor_name", `object`.secondInstructorName)
        }
        jsonGenerator.writeNumberField("service_cost", `object`.serviceCost)
        if (`object`.serviceName != null) {
            jsonGenerator.writeStringField("service_name", `object`.serviceName)
        }
        jsonGenerator.writeBooleanField("is_too_late", `object`.isTooLate)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    /**
     * The nested mappers are looked up from LoganSquare once, when the companion is initialised,
     * and reused for every parse and serialize call.
     */
    companion object {
        private val scheduleEventLinkJsonModelMapper = LoganSquare.mapperFor(ScheduleEventLinkJsonModel::class.java)
        private val instructorJsonModelMapper = LoganSquare.mapperFor(InstructorJsonModel::class.java)
    }
}

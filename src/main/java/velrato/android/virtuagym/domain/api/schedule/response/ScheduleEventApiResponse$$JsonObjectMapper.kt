/*
 * Turns the JSON answer of an event list into a ScheduleEventApiResponse and back. parse walks the
 * top-level object field by field and hands each field to parseField. parseField reads "result" as
 * an array of events through the shared event mapper and passes every other field to the
 * BaseApiResponse mapper. serialize writes the list first and then lets the parent mapper add its
 * own fields inside the same object.
 */
package velrato.android.virtuagym.domain.api.schedule.response

import app.strings.MiscUtils
import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel

/** LoganSquare mapper of the answer listing the events of a day or a range (club/{id}/event...): the list is the "result" array. */
class `ScheduleEventApiResponse$$JsonObjectMapper` : JsonMapper<ScheduleEventApiResponse>() {
    /**
     * Handles every field except "result", for both parsing and serializing.
     */
    private val parentObjectMapper: JsonMapper<BaseApiResponse<ScheduleEventJsonModel>> = LoganSquare.mapperFor(ScheduleEventApiResponseParentType())

    companion object {
        private val eventMapper: JsonMapper<ScheduleEventJsonModel> = LoganSquare.mapperFor(ScheduleEventJsonModel::class.java)
    }

    override fun parse(jsonParser: JsonParser): ScheduleEventApiResponse? {
        val instance = ScheduleEventApiResponse()
        // A parser that has not been advanced yet has no current token, so one step puts it on the
        // opening brace.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A top-level value that is not an object, such as null or an array, is skipped whole and
        // gives null rather than an empty answer.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips any part of a nested value that parseField left unread, so the next nextToken
            // lands on the following field name or on the closing brace.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(`object`: ScheduleEventApiResponse, fieldName: String, jsonParser: JsonParser) {
        if ("result" == fieldName) {
            // A null "result" leaves the list null, so results reads as empty.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val list = mutableListOf<ScheduleEventJsonModel>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // Elements that are not objects parse to null and are dropped, so [{…}, null,
                    // {…}] gives a list of two events.
                    eventMapper.parse(jsonParser)?.let { list.add(it) }
                }
                `object`.result = list
            } else {
                `object`.result = null
            }
        } else {
            parentObjectMapper.parseField(`object`, fieldName, jsonParser)
        }
    }

    override fun serialize(`object`: ScheduleEventApiResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        `object`.result?.let {
            val iterator = MiscUtils.writeListField(jsonGenerator, "result", it)
            while (iterator.hasNext()) {
                eventMapper.serialize(iterator.next(), jsonGenerator, true)
            }
            jsonGenerator.writeEndArray()
        }
        // Passes false because the parent fields go inside the object already opened here, not
        // into a new one.
        parentObjectMapper.serialize(`object`, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

/*
 * Reads and writes ScheduleApiResponse with LoganSquare. parse walks the object's fields, handing
 * result to the per-schedule mapper and every other field to the BaseApiResponse mapper. serialize
 * writes the list and then the parent's fields into one object.
 */
package velrato.android.virtuagym.domain.api.schedule.response

import app.strings.MiscUtils
import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.virtuagym.domain.model.schedule.ScheduleJsonModel

/** LoganSquare mapper of the answer listing the club's schedules (club/{id}/schedules): the list is the "result" array. */
class `ScheduleApiResponse$$JsonObjectMapper` : JsonMapper<ScheduleApiResponse>() {
    private val parentObjectMapper: JsonMapper<BaseApiResponse<ScheduleJsonModel>> = LoganSquare.mapperFor(ScheduleApiResponseParentType())

    /**
     * The element mapper is looked up once and shared by all instances.
     */
    companion object {
        private val scheduleMapper: JsonMapper<ScheduleJsonModel> = LoganSquare.mapperFor(ScheduleJsonModel::class.java)
    }

    override fun parse(jsonParser: JsonParser): ScheduleApiResponse? {
        val instance = ScheduleApiResponse()
        // A parser that has not yet been advanced is moved to its first token, so parse works both
        // on a fresh parser and on a nested value.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            // Anything other than an object, such as a bare array or a null, is skipped whole and
            // yields null.
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // skipChildren moves past a nested value that parseField left unread, so the next
            // nextToken lands on the following field name; after a consumed array it does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(`object`: ScheduleApiResponse, fieldName: String, jsonParser: JsonParser) {
        if ("result" == fieldName) {
            // A null "result" leaves the list null, so results reads as empty.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val list = mutableListOf<ScheduleJsonModel>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // An element that the schedule mapper returns as null is dropped, so the list
                    // can be shorter than the JSON array.
                    scheduleMapper.parse(jsonParser)?.let { list.add(it) }
                }
                `object`.result = list
            } else {
                `object`.result = null
            }
        } else {
            parentObjectMapper.parseField(`object`, fieldName, jsonParser)
        }
    }

    override fun serialize(`object`: ScheduleApiResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        `object`.result?.let {
            // Only the array's end is written here, after its elements; a null result writes no
            // result field at all.
            val iterator = MiscUtils.writeListField(jsonGenerator, "result", it)
            while (iterator.hasNext()) {
                scheduleMapper.serialize(iterator.next(), jsonGenerator, true)
            }
            jsonGenerator.writeEndArray()
        }
        // Passing false for writeStartAndEnd puts the parent's fields into the object already
        // opened here.
        parentObjectMapper.serialize(`object`, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

/*
 * Turns the JSON answer for a single event into a ScheduleEventDetailApiResponse and back. The
 * event mapper parses and writes the "result" object. Every other field is left to the
 * BaseApiResponse mapper, which also adds its own fields when serializing.
 */
package velrato.android.virtuagym.domain.api.schedule.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel

/** LoganSquare mapper of the one-event answer (event/{guid}/details): the event is the "result" object. */
class `ScheduleEventDetailApiResponse$$JsonObjectMapper` : JsonMapper<ScheduleEventDetailApiResponse>() {
    private val parentObjectMapper: JsonMapper<BaseApiResponse<ScheduleEventJsonModel>> = LoganSquare.mapperFor(ScheduleEventDetailApiResponseParentType())

    companion object {
        private val eventMapper: JsonMapper<ScheduleEventJsonModel> = LoganSquare.mapperFor(ScheduleEventJsonModel::class.java)
    }

    override fun parse(jsonParser: JsonParser): ScheduleEventDetailApiResponse? {
        val instance = ScheduleEventDetailApiResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Anything other than an object at the top level is skipped and yields null.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Consumes whatever remains of a nested value left unread, which keeps the loop on
            // field-name tokens.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(`object`: ScheduleEventDetailApiResponse, fieldName: String, jsonParser: JsonParser) {
        if ("result" == fieldName) {
            // A JSON null or any non-object "result" makes eventMapper return null, so results
            // then reads as an empty list.
            `object`.result = eventMapper.parse(jsonParser)
        } else {
            parentObjectMapper.parseField(`object`, fieldName, jsonParser)
        }
    }

    override fun serialize(`object`: ScheduleEventDetailApiResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null result writes no "result" field at all, rather than an explicit null.
        `object`.result?.let {
            jsonGenerator.writeFieldName("result")
            eventMapper.serialize(it, jsonGenerator, true)
        }
        // Passes false so the parent fields are written into the object already opened above.
        parentObjectMapper.serialize(`object`, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

/*
 * Reads and writes ScheduleEventLinkJsonModel as a JSON object with the keys "title", "url" and
 * "is_visible_before_booking". It uses the same token loop as the schedule event mapper, which
 * calls this one for the "external_link" value. parse returns null when the value is not an
 * object, and unknown keys are skipped.
 */
package velrato.android.virtuagym.domain.model.schedule

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ScheduleEventLinkJsonModel$$JsonObjectMapper` : JsonMapper<ScheduleEventLinkJsonModel>() {
    override fun parse(jsonParser: JsonParser): ScheduleEventLinkJsonModel? {
        val instance = ScheduleEventLinkJsonModel()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * A JSON null title or url becomes "" through the default of getValueAsString, and a null flag
     * becomes false.
     */
    override fun parseField(instance: ScheduleEventLinkJsonModel, fieldName: String?, jsonParser: JsonParser) {
        when {
            "title" == fieldName -> instance.title = jsonParser.getValueAsString("")
            "url" == fieldName -> instance.url = jsonParser.getValueAsString("")
            "is_visible_before_booking" == fieldName -> instance.isVisibleBeforeBooking = jsonParser.valueAsBoolean
        }
    }

    /**
     * The flag is always written; title and url are written unless null, and the braces only when
     * writeStartAndEnd is true.
     */
    override fun serialize(`object`: ScheduleEventLinkJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.title != null) {
            jsonGenerator.writeStringField("title", `object`.title)
        }
        if (`object`.url != null) {
            jsonGenerator.writeStringField("url", `object`.url)
        }
        jsonGenerator.writeBooleanField("is_visible_before_booking", `object`.isVisibleBeforeBooking)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

/*
 * Reads and writes ClubOpeningPeriodJsonModel through Jackson's streaming API for LoganSquare.
 * parse checks for an object, then feeds each field name and value to parseField, which sets day,
 * end or start on the instance parse created and ignores other names; serialize writes the three
 * fields back.
 */
package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

public class `ClubOpeningPeriodJsonModel$$JsonObjectMapper` : JsonMapper<ClubOpeningPeriodJsonModel>() {

    override fun parse(jsonParser: JsonParser): ClubOpeningPeriodJsonModel? {
        var instance: ClubOpeningPeriodJsonModel? = ClubOpeningPeriodJsonModel()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            // A non-object value is skipped whole and null is returned.
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips a nested object or array value that parseField did not read, keeping the loop
            // on the next field name.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ClubOpeningPeriodJsonModel?, fieldNameString: String?, jsonParser: JsonParser) {
        if ("day" == fieldNameString) {
            instance!!.day = jsonParser.valueAsInt
        } else if ("end" == fieldNameString) {
            // getValueAsString(null) gives null for a JSON null or a non-scalar value, and let
            // then keeps the empty default.
            jsonParser.getValueAsString(null)?.let { instance!!.end = it }
        } else if ("start" == fieldNameString) {
            jsonParser.getValueAsString(null)?.let { instance!!.start = it }
        }
    }

    override fun serialize(instance: ClubOpeningPeriodJsonModel?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        jsonGenerator.writeNumberField("day", instance!!.day)
        if (instance.end != null) {
            jsonGenerator.writeStringField("end", instance.end)
        }
        if (instance.start != null) {
            jsonGenerator.writeStringField("start", instance.start)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

/*
 * Reads and writes ClubServiceJsonModel through Jackson's streaming API for LoganSquare. parse
 * checks for an object, then passes each field name and value to parseField, which sets icon,
 * service_id or text on the instance parse created and ignores other names; serialize writes those
 * fields back.
 */
package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

public class `ClubServiceJsonModel$$JsonObjectMapper` : JsonMapper<ClubServiceJsonModel>() {

    override fun parse(jsonParser: JsonParser): ClubServiceJsonModel? {
        var instance: ClubServiceJsonModel? = ClubServiceJsonModel()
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
            // Skips a nested value parseField left unread, so the loop stays on field names.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ClubServiceJsonModel?, fieldNameString: String?, jsonParser: JsonParser) {
        if ("icon" == fieldNameString) {
            // Passing the current value as default keeps it for a JSON null, an object or an
            // array; a scalar becomes its text, so 42 gives "42".
            instance!!.icon = jsonParser.getValueAsString(instance!!.icon)
        } else if ("service_id" == fieldNameString) {
            instance!!.service_id = jsonParser.getValueAsString(instance!!.service_id)
        } else if ("text" == fieldNameString) {
            instance!!.text = jsonParser.getValueAsString(instance!!.text)
        }
    }

    override fun serialize(instance: ClubServiceJsonModel?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance!!.icon != null) {
            jsonGenerator.writeStringField("icon", instance.icon)
        }
        if (instance.service_id != null) {
            jsonGenerator.writeStringField("service_id", instance.service_id)
        }
        if (instance.text != null) {
            jsonGenerator.writeStringField("text", instance.text)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

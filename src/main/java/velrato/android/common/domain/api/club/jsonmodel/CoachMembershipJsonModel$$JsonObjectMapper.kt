/*
 * Reads and writes CoachMembershipJsonModel objects with Jackson for LoganSquare, using the same
 * token walk as the club mapper. parse steps through one object's keys, parseField stores the two
 * it knows, and serialize writes them back.
 */
package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `CoachMembershipJsonModel$$JsonObjectMapper` : JsonMapper<CoachMembershipJsonModel>() {

    override fun parse(jsonParser: JsonParser): CoachMembershipJsonModel? {
        val instance = CoachMembershipJsonModel()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun serialize(led: CoachMembershipJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // max_clients is a primitive, so it is written even when 0.
        jsonGenerator.writeNumberField("max_clients", led.max_clients)
        if (led.type != null) {
            jsonGenerator.writeStringField("type", led.type)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    override fun parseField(led: CoachMembershipJsonModel, fieldName: String?, jsonParser: JsonParser) {
        if ("max_clients".equals(fieldName)) {
            led.max_clients = jsonParser.valueAsInt
        } else if ("type".equals(fieldName)) {
            // A JSON null or a non-scalar value gives null here, and let then skips the
            // assignment. So type keeps its previous value, which is the empty string on a fresh
            // instance.
            jsonParser.getValueAsString(null)?.let { led.type = it }
        }
    }
}

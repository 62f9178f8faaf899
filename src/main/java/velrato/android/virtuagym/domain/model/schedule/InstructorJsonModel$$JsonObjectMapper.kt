/*
 * Reads and writes the JSON of an event instructor. parse walks one object and gives each field to
 * parseField, which handles only user_id, member_id, name and picture. serialize writes the same
 * four fields back.
 */
package velrato.android.virtuagym.domain.model.schedule

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Same parse and serialize pattern as the event mapper, for the instructors of an event.
 */
class `InstructorJsonModel$$JsonObjectMapper` : JsonMapper<InstructorJsonModel>() {
    override fun parse(jsonParser: JsonParser): InstructorJsonModel? {
        val instance = InstructorJsonModel()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Anything other than an object is skipped whole and gives null.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Unknown fields, and nested values that parseField did not read, are skipped here,
            // which keeps the loop on field names.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: InstructorJsonModel, fieldName: String?, jsonParser: JsonParser) {
        // There is no parent mapper, so any other field name is ignored. A null or non-numeric id
        // reads as 0, a null name reads as "", and a null picture stays null.
        when {
            "user_id" == fieldName -> instance.userId = jsonParser.valueAsLong
            "member_id" == fieldName -> instance.memberId = jsonParser.valueAsLong
            "name" == fieldName -> instance.name = jsonParser.getValueAsString("")
            "picture" == fieldName -> instance.picture = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: InstructorJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        jsonGenerator.writeNumberField("user_id", `object`.userId)
        jsonGenerator.writeNumberField("member_id", `object`.memberId)
        jsonGenerator.writeStringField("name", `object`.name)
        // A null picture is left out of the output rather than written as null.
        if (`object`.picture != null) {
            jsonGenerator.writeStringField("picture", `object`.picture)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

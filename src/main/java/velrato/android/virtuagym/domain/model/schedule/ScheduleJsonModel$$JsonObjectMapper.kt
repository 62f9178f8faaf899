/*
 * Reads a schedule object from a Jackson token stream into ScheduleJsonModel and writes it back
 * with the same four keys. parse walks the object's keys and hands each value to parseField.
 * serialize writes the fields, wrapping them in braces only when asked.
 */
package velrato.android.virtuagym.domain.model.schedule

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Same parse and serialize pattern as the event mapper, for the schedules of a club.
 */
class `ScheduleJsonModel$$JsonObjectMapper` : JsonMapper<ScheduleJsonModel>() {
    override fun parse(jsonParser: JsonParser): ScheduleJsonModel? {
        val instance = ScheduleJsonModel()
        // A fresh parser has no current token yet, so it is advanced once onto the first.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A top-level value that is not an object gives null; for an array, skipChildren moves
        // past its contents.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            // Moves from the key onto its value, which parseField reads.
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Steps over a nested object or array value, including the value of an unknown key, so
            // the loop resumes at the next key.
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * Unknown keys are ignored, and a name given as JSON null becomes an empty string.
     */
    override fun parseField(instance: ScheduleJsonModel, fieldName: String?, jsonParser: JsonParser) {
        when {
            "schedule_id" == fieldName -> instance.scheduleId = jsonParser.valueAsLong
            "order" == fieldName -> instance.order = jsonParser.valueAsInt
            "deleted" == fieldName -> instance.deleted = jsonParser.valueAsInt
            "name" == fieldName -> instance.name = jsonParser.getValueAsString("")
        }
    }

    /**
     * When writeStartAndEnd is false, a caller can put these fields into an object it has already
     * opened.
     */
    override fun serialize(`object`: ScheduleJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        jsonGenerator.writeNumberField("schedule_id", `object`.scheduleId)
        jsonGenerator.writeNumberField("order", `object`.order)
        jsonGenerator.writeNumberField("deleted", `object`.deleted)
        jsonGenerator.writeStringField("name", `object`.name)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

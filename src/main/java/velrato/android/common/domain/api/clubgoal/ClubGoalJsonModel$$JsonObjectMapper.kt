/*
 * Turns club goal JSON objects into ClubGoalJsonModel instances and writes them back as JSON.
 * parse walks the tokens of one object and hands each field's value to parseField, which fills the
 * matching property. Unknown fields are ignored. serialize writes the same five keys back out, and
 * can either wrap them in braces itself or leave that to the caller.
 */
package velrato.android.common.domain.api.clubgoal

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ClubGoalJsonModel$$JsonObjectMapper` : com.bluelinelabs.logansquare.JsonMapper<ClubGoalJsonModel>() {
    override fun parse(jsonParser: JsonParser): ClubGoalJsonModel? {
        val clubGoalJsonModel = ClubGoalJsonModel()
        // Advancing here lets parse start on a fresh parser before any token has been read, as
        // well as on one already sitting on the object start.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any value other than an object is skipped whole, so the parser stays in step for the
        // caller, and the result is null.
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val text: String = jsonParser.currentName
            jsonParser.nextToken()
            parseField(clubGoalJsonModel, text, jsonParser)
            // After parseField reads a scalar, this does nothing. For an unknown field holding an
            // object or array, it consumes the nested tokens so the loop resumes at the next field
            // name.
            jsonParser.skipChildren()
        }
        return clubGoalJsonModel
    }

    override fun parseField(
        obj: ClubGoalJsonModel,
        fieldName: String,
        jsonParser: JsonParser,
    ) {
        if ("enabled" == fieldName) {
            obj.enabled = jsonParser.valueAsBoolean
        } else if ("id" == fieldName) {
            // The JSON key "id" fills goalId, so the wire name and the property name differ here.
            obj.goalId = jsonParser.valueAsLong
        } else if ("name" == fieldName) {
            obj.name = jsonParser.getValueAsString(null)
        } else if ("order" == fieldName) {
            obj.order = jsonParser.valueAsLong
        } else if ("technical_name" == fieldName) {
            obj.technicalName = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(
        clubGoalJsonModel: ClubGoalJsonModel,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        // Passing false lets an enclosing mapper write these fields into an object it has already
        // opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        jsonGenerator.writeBooleanField("enabled", clubGoalJsonModel.enabled)
        jsonGenerator.writeNumberField("id", clubGoalJsonModel.goalId)
        if (clubGoalJsonModel.name != null) {
            jsonGenerator.writeStringField("name", clubGoalJsonModel.name)
        }
        jsonGenerator.writeNumberField("order", clubGoalJsonModel.order)
        if (clubGoalJsonModel.technicalName != null) {
            jsonGenerator.writeStringField("technical_name", clubGoalJsonModel.technicalName)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

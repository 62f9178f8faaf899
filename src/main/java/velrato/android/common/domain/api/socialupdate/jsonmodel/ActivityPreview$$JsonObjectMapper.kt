/*
 * Converts ActivityPreview objects to and from JSON as a LoganSquare JsonMapper, using Jackson's
 * streaming parser and generator. parse first checks that the parser sits on an object. It then
 * hands each key and its value to parseField, which fills the matching property and ignores keys
 * it does not know. serialize writes the same eight keys back, always writing numbers and writing
 * strings only when they are non-null.
 */
package velrato.android.common.domain.api.socialupdate.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ActivityPreview$$JsonObjectMapper` : JsonMapper<ActivityPreview?>() {
    /**
     * Keys missing from the input keep the defaults set by ActivityPreview, so {"act_id": 5}
     * yields actId 5, duration 0 and reps "".
     */
    override fun parse(jsonParser: JsonParser): ActivityPreview? {
        val instance = ActivityPreview()
        // A parser that has not been advanced yet has no current token, so this first nextToken
        // moves it onto the first token of the input.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A JSON null or any other non-object value is skipped whole and gives null instead of a
        // half-filled instance.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName: String = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // For an unknown key whose value is an object or array, the parser still sits on its
            // start token; skipChildren jumps to the matching end so the next nextToken lands on
            // the following key.
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * valueAsInt turns a JSON null or an unconvertible value into 0, and a repeated key overwrites
     * the earlier value.
     */
    override fun parseField(instance: ActivityPreview?, fieldName: String, jsonParser: JsonParser) {
        if ("act_id" == fieldName) {
            instance!!.actId = jsonParser.valueAsInt
        } else if ("duration" == fieldName) {
            instance!!.duration = jsonParser.valueAsInt
        } else if ("name" == fieldName) {
            instance!!.name = jsonParser.getValueAsString(null)
        } else if ("reps" == fieldName) {
            // reps falls back to "" rather than null, so "reps": null keeps the property non-null.
            instance!!.reps = jsonParser.getValueAsString("")
        } else if ("steps" == fieldName) {
            instance!!.steps = jsonParser.valueAsInt
        } else if ("thumb" == fieldName) {
            instance!!.thumb = jsonParser.getValueAsString(null)
        } else if ("thumb_female" == fieldName) {
            instance!!.thumbFemale = jsonParser.getValueAsString(null)
        } else if ("type" == fieldName) {
            instance!!.type = jsonParser.getValueAsString(null)
        }
    }

    /**
     * When includeStartAndEndObject is false, the fields are written into an object the caller has
     * already opened.
     */
    override fun serialize(
        obj: ActivityPreview?,
        jsonGenerator: JsonGenerator,
        includeStartAndEndObject: Boolean
    ) {
        if (includeStartAndEndObject) {
            jsonGenerator.writeStartObject()
        }
        jsonGenerator.writeNumberField("act_id", obj!!.actId)
        jsonGenerator.writeNumberField("duration", obj.duration)
        if (obj.name != null) {
            jsonGenerator.writeStringField("name", obj.name)
        }
        if (obj.reps != null) {
            jsonGenerator.writeStringField("reps", obj.reps)
        }
        jsonGenerator.writeNumberField("steps", obj.steps)
        if (obj.thumb != null) {
            jsonGenerator.writeStringField("thumb", obj.thumb)
        }
        if (obj.thumbFemale != null) {
            jsonGenerator.writeStringField("thumb_female", obj.thumbFemale)
        }
        if (obj.type != null) {
            jsonGenerator.writeStringField("type", obj.type)
        }
        if (includeStartAndEndObject) {
            jsonGenerator.writeEndObject()
        }
    }
}

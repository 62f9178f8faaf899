/*
 * Reads and writes ActivityPutJsonModel with Jackson's streaming parser and generator, as a
 * LoganSquare mapper. The only key it handles is "act_inst_id". Parsing creates an empty model and
 * fills act_inst_id if the key is found, and every other key is skipped.
 */
package velrato.android.activity_core.domain.api.activity.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare locates this mapper by its class name.
public class `ActivityPutJsonModel$$JsonObjectMapper` : JsonMapper<ActivityPutJsonModel>() {

    override fun parse(jsonParser: JsonParser): ActivityPutJsonModel? {
        val instance = ActivityPutJsonModel()
        // A new parser has no current token, so it is moved to the first one. A parser already
        // placed on the object is left where it is.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Input that is not a JSON object has its children skipped and yields null instead of a
        // model.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // For each entry the loop reads the name, moves onto the value and hands it to parseField.
        // skipChildren then jumps over any nested object or array, so an unknown structured value
        // is passed over whole.
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ActivityPutJsonModel,
                            fieldName: String, jsonParser: JsonParser) {
        when (fieldName) {
            "act_inst_id" -> instance.act_inst_id = jsonParser.valueAsLong
        }
    }

    override fun serialize(
        `object`: ActivityPutJsonModel?,
        jsonGenerator: JsonGenerator,
        writeStartAndEndObject: Boolean
    ) {
        // When the flag is false, only the field is written, so the caller can merge it into an
        // object it has already opened.
        if (writeStartAndEndObject) {
            jsonGenerator.writeStartObject()
        }
        // A null model fails here with a NullPointerException because of the !! operator.
        jsonGenerator.writeNumberField("act_inst_id", `object`!!.act_inst_id)

        if (writeStartAndEndObject) {
            jsonGenerator.writeEndObject()
        }
    }
}

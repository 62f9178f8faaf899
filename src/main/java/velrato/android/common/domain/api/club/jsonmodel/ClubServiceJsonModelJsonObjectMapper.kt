package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Maps ClubServiceJsonModel to and from JSON, matching keys by exact name.
 */
public class `ClubServiceJsonModel$$JsonObjectMapper` : JsonMapper<ClubServiceJsonModel>() {

    override fun parse(jsonParser: JsonParser): ClubServiceJsonModel? {
        var instance: ClubServiceJsonModel? = ClubServiceJsonModel()
        if (jsonParser.g() == null) {
            jsonParser.I()
        }
        // A non-object value is skipped and null returned instead of a partly filled model.
        if (jsonParser.g() != JsonToken.START_OBJECT) {
            jsonParser.J()
            return null
        }
        // Per field: read the name, step onto the value, parse it, then skip its children so
        // nested unknown values are consumed.
        while (jsonParser.I() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.f()
            jsonParser.I()
            parseField(instance, fieldName, jsonParser)
            jsonParser.J()
        }
        return instance
    }

    /**
     * Keys other than these three are ignored, keeping their default values.
     */
    override fun parseField(instance: ClubServiceJsonModel?, fieldNameString: String?, jsonParser: JsonParser) {
        if ("icon" == fieldNameString) {
            instance!!.icon = jsonParser.E()
        } else if ("service_id" == fieldNameString) {
            instance!!.service_id = jsonParser.E()
        } else if ("text" == fieldNameString) {
            instance!!.text = jsonParser.E()
        }
    }

    override fun serialize(instance: ClubServiceJsonModel?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.z()
        }
        // The properties are non-null, so all three keys are always written.
        if (instance!!.icon != null) {
            jsonGenerator.B("icon", instance.icon)
        }
        if (instance.service_id != null) {
            jsonGenerator.B("service_id", instance.service_id)
        }
        if (instance.text != null) {
            jsonGenerator.B("text", instance.text)
        }
        if (writeStartAndEnd) {
            jsonGenerator.f()
        }
    }
}

package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Maps ClubOpeningPeriodJsonModel to and from JSON, matching keys by exact name.
 */
public class `ClubOpeningPeriodJsonModel$$JsonObjectMapper` : JsonMapper<ClubOpeningPeriodJsonModel>() {

    override fun parse(jsonParser: JsonParser): ClubOpeningPeriodJsonModel? {
        var instance: ClubOpeningPeriodJsonModel? = ClubOpeningPeriodJsonModel()
        // With no current token yet, advance once so parsing can start at the top of the stream.
        if (jsonParser.g() == null) {
            jsonParser.I()
        }
        // Anything but an object yields null after skipping its value, so a stray scalar or array
        // does not break the caller.
        if (jsonParser.g() != JsonToken.START_OBJECT) {
            jsonParser.J()
            return null
        }
        // Each pass moves to a field name, steps onto its value, reads it, then skips any children
        // so unknown nested values are passed over whole.
        while (jsonParser.I() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.f()
            jsonParser.I()
            parseField(instance, fieldName, jsonParser)
            jsonParser.J()
        }
        return instance
    }

    /**
     * Unknown keys are ignored and leave the defaults in place.
     */
    override fun parseField(instance: ClubOpeningPeriodJsonModel?, fieldNameString: String?, jsonParser: JsonParser) {
        if ("day" == fieldNameString) {
            instance!!.day = jsonParser.A()
        } else if ("end" == fieldNameString) {
            instance!!.end = jsonParser.E()
        } else if ("start" == fieldNameString) {
            instance!!.start = jsonParser.E()
        }
    }

    override fun serialize(instance: ClubOpeningPeriodJsonModel?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.z()
        }
        jsonGenerator.w(instance!!.day, "day")
        // These null checks never fire for the non-null String properties; both keys are always
        // written.
        if (instance.end != null) {
            jsonGenerator.B("end", instance.end)
        }
        if (instance.start != null) {
            jsonGenerator.B("start", instance.start)
        }
        if (writeStartAndEnd) {
            jsonGenerator.f()
        }
    }
}

package velrato.android.common.domain.api.socialupdate.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ActivityPreview$$JsonObjectMapper` : JsonMapper<ActivityPreview?>() {
    override fun parse(jsonParser: JsonParser): ActivityPreview? {
        val instance = ActivityPreview()
        // When parsing starts fresh no token is current yet, so advance once before checking for
        // the opening brace.
        if (jsonParser.g() == null) {
            jsonParser.I()
        }
        // Anything but an object, for example JSON null, is skipped whole and yields null rather
        // than an error.
        if (jsonParser.g() != JsonToken.START_OBJECT) {
            jsonParser.J()
            return null
        }
        // Each pass reads one field name, moves onto its value, fills the field, then skips any
        // nested value so the next token is a field name or the object's end.
        while (jsonParser.I() != JsonToken.END_OBJECT) {
            val fieldName: String = jsonParser.f()
            jsonParser.I()
            parseField(instance, fieldName, jsonParser)
            jsonParser.J()
        }
        return instance
    }

    /**
     * Unknown keys fall through without effect, so new server fields do not break parsing.
     */
    override fun parseField(instance: ActivityPreview?, fieldName: String, jsonParser: JsonParser) {
        if ("act_id" == fieldName) {
            instance!!.actId = jsonParser.A()
        } else if ("duration" == fieldName) {
            instance!!.duration = jsonParser.A()
        } else if ("name" == fieldName) {
            instance!!.name = jsonParser.E()
        } else if ("reps" == fieldName) {
            instance!!.reps = jsonParser.E()
        } else if ("steps" == fieldName) {
            instance!!.steps = jsonParser.A()
        } else if ("thumb" == fieldName) {
            instance!!.thumb = jsonParser.E()
        } else if ("thumb_female" == fieldName) {
            instance!!.thumbFemale = jsonParser.E()
        } else if ("type" == fieldName) {
            instance!!.type = jsonParser.E()
        }
    }

    override fun serialize(
        obj: ActivityPreview?,
        jsonGenerator: JsonGenerator,
        includeStartAndEndObject: Boolean
    ) {
        if (includeStartAndEndObject) {
            jsonGenerator.z()
        }
        // Int fields are always written, even when zero; string fields are left out only when
        // null.
        jsonGenerator.w(obj!!.actId, "act_id")
        jsonGenerator.w(obj.duration, "duration")
        if (obj.name != null) {
            jsonGenerator.B("name", obj.name)
        }
        if (obj.reps != null) {
            jsonGenerator.B("reps", obj.reps)
        }
        jsonGenerator.w(obj.steps, "steps")
        if (obj.thumb != null) {
            jsonGenerator.B("thumb", obj.thumb)
        }
        if (obj.thumbFemale != null) {
            jsonGenerator.B("thumb_female", obj.thumbFemale)
        }
        if (obj.type != null) {
            jsonGenerator.B("type", obj.type)
        }
        if (includeStartAndEndObject) {
            jsonGenerator.f()
        }
    }
}

package velrato.android.virtuagym.domain.model.schedule

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Same parse and serialize pattern as the event mapper, for the external link object.
 */
class `ScheduleEventLinkJsonModel$$JsonObjectMapper` : JsonMapper<ScheduleEventLinkJsonModel>() {
    override fun parse(jsonParser: JsonParser): ScheduleEventLinkJsonModel? {
        val instance = ScheduleEventLinkJsonModel()
        if (jsonParser.g() == null) {
            jsonParser.I()
        }
        // A non-object value, including JSON null, is skipped and returns null, so the event's
        // externalLink stays null.
        if (jsonParser.g() != JsonToken.START_OBJECT) {
            jsonParser.J()
            return null
        }
        while (jsonParser.I() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.f()
            jsonParser.I()
            parseField(instance, fieldName, jsonParser)
            jsonParser.J()
        }
        return instance
    }

    /**
     * Keys other than these three are ignored and leave their defaults.
     */
    override fun parseField(instance: ScheduleEventLinkJsonModel, fieldName: String?, jsonParser: JsonParser) {
        when {
            "title" == fieldName -> instance.title = jsonParser.E()
            "url" == fieldName -> instance.url = jsonParser.E()
            "is_visible_before_booking" == fieldName -> instance.isVisibleBeforeBooking = jsonParser.w()
        }
    }

    override fun serialize(`object`: ScheduleEventLinkJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.z()
        }
        if (`object`.title != null) {
            jsonGenerator.B("title", `object`.title)
        }
        if (`object`.url != null) {
            jsonGenerator.B("url", `object`.url)
        }
        // The boolean is always written, while the strings are written only when not null.
        jsonGenerator.d("is_visible_before_booking", `object`.isVisibleBeforeBooking)
        if (writeStartAndEnd) {
            jsonGenerator.f()
        }
    }
}

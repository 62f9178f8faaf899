package velrato.android.virtuagym.presentation.screen.scanner.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Reads and writes one body metric object. Unlike the activity mapper, it has no null check before
 * reading numbers.
 */
class `QrCodeContentBodymetricJsonModel$$JsonObjectMapper` : JsonMapper<QrCodeContentBodymetricJsonModel>() {
    override fun parse(jp: JsonParser): QrCodeContentBodymetricJsonModel? {
        var instance: QrCodeContentBodymetricJsonModel = QrCodeContentBodymetricJsonModel()
        if (jp.g() == null) {
            jp.I()
        }
        if (jp.g() != JsonToken.START_OBJECT) {
            jp.J()
            return null
        } else {
            while (jp.I() != JsonToken.END_OBJECT) {
                var fieldName: String? = jp.f()
                jp.I()
                parseField(instance, fieldName, jp)
                jp.J()
            }
            return instance
        }
    }
    
    override fun parseField(obj: QrCodeContentBodymetricJsonModel, fieldName: String?, jp: JsonParser) {
        if ("typ" == fieldName) {
            var tmpValue: String = jp.E()
            obj.type = tmpValue
        } else if ("val" == fieldName) {
            // Reads the number without checking for a JSON null token first, so a null "val" goes
            // to the parser as is.
            var tmpValue: Float = jp.y().toFloat()
            obj.value = tmpValue
        } else if ("val_u" == fieldName) {
            var tmpValue: String? = jp.E()
            obj.valueUnit = tmpValue
        }
    }
    
    override fun serialize(obj: QrCodeContentBodymetricJsonModel, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // The type is non-null, so "typ" is always written, even when it is an empty string.
        if (obj.type != null) {
            generator.writeStringField("typ", obj.type)
        }
        // The value is written unconditionally, so a default 0 is written as "val": 0.
        generator.writeNumberField("val", obj.value)
        if (obj.valueUnit != null) {
            generator.writeStringField("val_u", obj.valueUnit)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}

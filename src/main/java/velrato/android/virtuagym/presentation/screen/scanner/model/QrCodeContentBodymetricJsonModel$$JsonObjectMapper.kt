/*
 * Converts a body metric of a QR payload between JSON and QrCodeContentBodymetricJsonModel using
 * keys "typ", "val" and "val_u". parse walks the object key by key and calls parseField for each
 * value, skipping unread nested values. serialize writes the fields back, optionally inside its
 * own object braces.
 */
package velrato.android.virtuagym.presentation.screen.scanner.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `QrCodeContentBodymetricJsonModel$$JsonObjectMapper` : JsonMapper<QrCodeContentBodymetricJsonModel>() {
    override fun parse(jp: JsonParser): QrCodeContentBodymetricJsonModel? {
        var instance: QrCodeContentBodymetricJsonModel = QrCodeContentBodymetricJsonModel()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Anything but an object yields null, with a nested array skipped whole.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        } else {
            while (jp.nextToken() != JsonToken.END_OBJECT) {
                var fieldName: String? = jp.currentName
                jp.nextToken()
                parseField(instance, fieldName, jp)
                jp.skipChildren()
            }
            return instance
        }
    }
    
    override fun parseField(obj: QrCodeContentBodymetricJsonModel, fieldName: String?, jp: JsonParser) {
        if ("typ" == fieldName) {
            var tmpValue: String = jp.getValueAsString(null)
            obj.type = tmpValue
        } else if ("val" == fieldName) {
            // The number is read as a double and narrowed to Float, e.g. 72.5 stays 72.5.
            var tmpValue: Float = jp.valueAsDouble.toFloat()
            obj.value = tmpValue
        } else if ("val_u" == fieldName) {
            var tmpValue: String? = jp.getValueAsString(null)
            obj.valueUnit = tmpValue
        }
    }
    
    override fun serialize(obj: QrCodeContentBodymetricJsonModel, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (obj.type != null) {
            generator.writeStringField("typ", obj.type)
        }
        // value is a non-null Float, so "val" is always written, as 0 when the parsed JSON had no
        // such key.
        generator.writeNumberField("val", obj.value)
        if (obj.valueUnit != null) {
            generator.writeStringField("val_u", obj.valueUnit)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}

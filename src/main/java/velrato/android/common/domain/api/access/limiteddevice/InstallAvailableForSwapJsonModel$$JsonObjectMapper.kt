/*
 * Reads and writes InstallAvailableForSwapJsonModel through Jackson's streaming parser and
 * generator, as the LoganSquare mapper for that class. parse loops over one JSON object's fields
 * and hands each value to parseField, which fills the model. serialize writes the same two keys
 * that parseField reads.
 */
package velrato.android.common.domain.api.access.limiteddevice

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `InstallAvailableForSwapJsonModel$$JsonObjectMapper` :
    JsonMapper<InstallAvailableForSwapJsonModel>() {
    override fun parse(parser: JsonParser): InstallAvailableForSwapJsonModel? {
        val instance = InstallAvailableForSwapJsonModel()
        // A parser that has just been created has no current token yet, so it is advanced once. A
        // parser handed over mid-stream already sits on the value's first token.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Any value that is not an object, such as null, a string or an array, is skipped whole
        // and gives null rather than an empty model.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // This discards any nested object or array that parseField left unread, so the next
            // nextToken lands on a field name. For scalar values it does nothing.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: InstallAvailableForSwapJsonModel,
        fieldName: String?,
        parser: JsonParser,
    ) {
        // Unmatched keys fall through, and the loop in parse skips their values.
        if ("device_name" == fieldName) {
            instance.deviceName = parser.valueAsString
        } else if ("install_guid" == fieldName) {
            instance.installGuid = parser.valueAsString
        }
    }

    override fun serialize(
        `object`: InstallAvailableForSwapJsonModel,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        // Passing false lets a caller write these fields inside an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.deviceName != null) {
            jsonGenerator.writeStringField("device_name", `object`.deviceName)
        }
        if (`object`.installGuid != null) {
            jsonGenerator.writeStringField("install_guid", `object`.installGuid)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

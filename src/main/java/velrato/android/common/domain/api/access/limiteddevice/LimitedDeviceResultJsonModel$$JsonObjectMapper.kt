/*
 * Maps LimitedDeviceResultJsonModel, whose only known key, "result", holds a nested
 * LimitedDeviceListJsonModel, by handing that nested object to the list mapper from LoganSquare.
 * Other keys are skipped. A result value that is not an object is stored as null, because the
 * nested mapper returns null for it.
 */
package velrato.android.common.domain.api.access.limiteddevice

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `LimitedDeviceResultJsonModel$$JsonObjectMapper` : JsonMapper<LimitedDeviceResultJsonModel>() {
    companion object {
        private val limitedDeviceListJsonModelMapper: JsonMapper<LimitedDeviceListJsonModel> =
            LoganSquare.mapperFor(LimitedDeviceListJsonModel::class.java)
    }

    override fun parse(parser: JsonParser): LimitedDeviceResultJsonModel? {
        val instance = LimitedDeviceResultJsonModel()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: LimitedDeviceResultJsonModel,
        fieldName: String?,
        parser: JsonParser,
    ) {
        if ("result" == fieldName) {
            // The parser already sits on the value's first token, so the nested mapper skips its
            // own first advance and reads through to the matching END_OBJECT.
            instance.result = limitedDeviceListJsonModelMapper.parse(parser)
        }
    }

    override fun serialize(
        `object`: LimitedDeviceResultJsonModel,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null result writes no key at all, so the output is {} rather than {"result":null}.
        if (`object`.result != null) {
            jsonGenerator.writeFieldName("result")
            // true because the nested mapper must open its own object after the field name.
            limitedDeviceListJsonModelMapper.serialize(`object`.result, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

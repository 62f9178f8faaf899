/*
 * Maps LimitedDeviceListJsonModel to and from JSON and hands each element of the
 * installs_available_for_swap array to the InstallAvailableForSwapJsonModel mapper. That mapper is
 * looked up from LoganSquare once. parse walks the object's fields in the same way as the element
 * mapper. parseField builds a fresh list from the array. serialize writes the array back one
 * element at a time.
 */
package velrato.android.common.domain.api.access.limiteddevice

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `LimitedDeviceListJsonModel$$JsonObjectMapper` : JsonMapper<LimitedDeviceListJsonModel>() {
    companion object {
        /**
         * This lookup is kept in the companion, so one lookup serves every instance of this
         * mapper.
         */
        private val installAvailableForSwapJsonModelMapper: JsonMapper<InstallAvailableForSwapJsonModel> =
            LoganSquare.mapperFor(InstallAvailableForSwapJsonModel::class.java)
    }

    override fun parse(parser: JsonParser): LimitedDeviceListJsonModel? {
        val instance = LimitedDeviceListJsonModel()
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
        instance: LimitedDeviceListJsonModel,
        fieldName: String?,
        parser: JsonParser,
    ) {
        if ("installs_available_for_swap" == fieldName) {
            if (parser.currentToken != JsonToken.START_ARRAY) {
                // The list is non-null, so a non-array value cannot be stored.
                throw NullPointerException()
            }
            val collection = ArrayList<InstallAvailableForSwapJsonModel>()
            // Each nextToken moves onto an element's first token, and the element mapper then
            // reads up to that element's END_OBJECT. For [] the loop ends at once and the field
            // becomes an empty list.
            while (parser.nextToken() != JsonToken.END_ARRAY) {
                collection.add(installAvailableForSwapJsonModelMapper.parse(parser))
            }
            // The list is assigned only after the whole array has been read, so an exception
            // partway through the array leaves the earlier list in place.
            instance.installsAvailableForSwap = collection
        }
    }

    override fun serialize(
        `object`: LimitedDeviceListJsonModel,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // An empty list still writes the key, as {"installs_available_for_swap":[]}.
        `object`.installsAvailableForSwap?.let { installs ->
            jsonGenerator.writeFieldName("installs_available_for_swap")
            jsonGenerator.writeStartArray()
            for (install in installs) {
                install?.let {
                    // true makes each element write its own braces, because it is a standalone
                    // object inside the array.
                    installAvailableForSwapJsonModelMapper.serialize(
                        it,
                        jsonGenerator,
                        true,
                    )
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

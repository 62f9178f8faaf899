/*
 * Converts BaseApiResponse objects to and from JSON as a LoganSquare JsonMapper, using Jackson's
 * streaming parser and generator. parse walks the fields of one JSON object and hands each value
 * to parseField, which fills the four known header fields. serialize writes the same fields back.
 * The constructor registers itself in the shared mapper map before it looks up the mapper for the
 * model type.
 */
package velrato.android.common.data.api.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.ParameterizedType
import com.bluelinelabs.logansquare.util.SimpleArrayMap
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `BaseApiResponse$$JsonObjectMapper`<JsonModelType> constructor(
    selfType: ParameterizedType<*>?,
    modelType: ParameterizedType<JsonModelType>?,
    map: SimpleArrayMap<ParameterizedType<*>?, JsonMapper<*>?>
) : JsonMapper<BaseApiResponse<JsonModelType>>() {

    private val jsonModelMapper: JsonMapper<JsonModelType>

    init {
        // Registering first means that a lookup through the same map for this parameterized type
        // returns this instance while the model mapper is being built.
        map.put(selfType, this)
        jsonModelMapper = LoganSquare.mapperFor<JsonModelType>(
            modelType,
            map
        )
    }

    override fun parse(parser: JsonParser): BaseApiResponse<JsonModelType>? {
        val instance: BaseApiResponse<JsonModelType> = BaseApiResponse<JsonModelType>()
        // A fresh parser has no current token yet, so it is advanced onto the first one.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Any value other than an object, such as null or an array, is skipped whole and yields
        // null.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName: String = parser.getCurrentName()
            parser.nextToken()
            parseField(
                instance,
                fieldName,
                parser
            )
            // Skips the rest of a nested object or array value, so the next token is the following
            // field name; scalar values are unaffected.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: BaseApiResponse<JsonModelType>,
        fieldName: String?,
        parser: JsonParser
    ) {
        // Field names other than these four fall through and are ignored.
        if ("result_count".equals(fieldName)) {
            instance.result_count = parser.getLongValue()
        } else if ("statuscode".equals(fieldName)) {
            instance.statuscode = parser.getIntValue()
        } else if ("statusmessage".equals(fieldName)) {
            instance.statusmessage = parser.getText()
        } else if ("timestamp".equals(fieldName)) {
            instance.timestamp = parser.getLongValue()
        }
    }

    override fun serialize(
        niceObject: BaseApiResponse<JsonModelType>,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        // Passing false writes only the fields, so a caller can place them inside an object it
        // opens itself.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        jsonGenerator.writeNumberField(
            "result_count",
            niceObject.result_count
        )
        jsonGenerator.writeNumberField(
            "statuscode",
            niceObject.statuscode
        )
        if (niceObject.statusmessage != null) {
            jsonGenerator.writeStringField(
                "statusmessage",
                niceObject.statusmessage
            )
        }
        jsonGenerator.writeNumberField(
            "timestamp",
            niceObject.timestamp
        )
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

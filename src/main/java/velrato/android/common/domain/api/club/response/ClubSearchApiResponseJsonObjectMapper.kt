/*
 * Reads and writes ClubSearchApiResponse as JSON with Jackson's streaming parser. It handles the
 * result field itself and hands every other field to the mapper LoganSquare gives for the
 * BaseApiResponse parent type, so inherited fields are read and written into the same JSON object.
 * Parsing walks the object field by field until END_OBJECT.
 */
package velrato.android.common.domain.api.club.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.ParameterizedType
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.club.jsonmodel.ClubV1JsonModel
import java.io.IOException

class `ClubSearchApiResponse$$JsonObjectMapper` : JsonMapper<ClubSearchApiResponse>() {

    private val clubV1JsonModelMapper = LoganSquare.mapperFor(ClubV1JsonModel::class.java)

    private var parentObjectMapper: JsonMapper<BaseApiResponse<ClubV1JsonModel>> =
            LoganSquare.mapperFor(object : ParameterizedType<BaseApiResponse<ClubV1JsonModel>>() {})

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): ClubSearchApiResponse? {
        val instance = ClubSearchApiResponse()
        // A fresh parser has no current token yet, so it is moved to the first token; a parser
        // already placed on the object start is left there.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Input that is not an object, such as null or an array, is skipped whole and gives null
        // instead of an instance.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // For each field the loop reads the name, moves onto the value and parses it. skipChildren
        // then passes over any object or array the field parser left unread, so an unknown nested
        // value cannot throw off the next name read.
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: ClubSearchApiResponse, fieldName: String?, jsonParser: JsonParser) {
        if ("result" == fieldName) {
            // If the nested mapper returns null, for example for a JSON null, the empty default
            // model is kept.
            clubV1JsonModelMapper.parse(jsonParser)?.let { instance.result = it }
        } else {
            // Any field other than result, including unknown names, is passed to the parent
            // mapper.
            parentObjectMapper.parseField(instance, fieldName, jsonParser)
        }
    }

    @Throws(IOException::class)
    override fun serialize(ClubSearchApiResponse: ClubSearchApiResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (ClubSearchApiResponse.result != null) {
            jsonGenerator.writeFieldName("result")
            clubV1JsonModelMapper.serialize(ClubSearchApiResponse.result, jsonGenerator, true)
        }
        // Passing false makes the parent write its fields into this open object instead of
        // starting a new one.
        parentObjectMapper.serialize(ClubSearchApiResponse, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

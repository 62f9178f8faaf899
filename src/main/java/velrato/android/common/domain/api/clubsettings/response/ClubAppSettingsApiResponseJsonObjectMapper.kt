/*
 * Reads and writes ClubAppSettingsApiResponse JSON by hand in LoganSquare's mapper form. parse
 * walks one object, handles the result array itself and passes every other key to the
 * BaseApiResponse mapper. serialize mirrors this by writing result first and then the parent's
 * fields into the same object. The element mapper is shared by all instances, while the parent
 * mapper is looked up per instance.
 */
package velrato.android.common.domain.api.clubsettings.response

import app.strings.MiscUtils
import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.clubsettings.jsonmodel.ClubAppSettingsJsonModel

class `ClubAppSettingsApiResponse$$JsonObjectMapper` : JsonMapper<ClubAppSettingsApiResponse>() {
    companion object {
        private val clubAppSettingsJsonModelMapper = LoganSquare.mapperFor<ClubAppSettingsJsonModel>(ClubAppSettingsJsonModel::class.java)
    }
    /**
     * Looked up through a ParameterizedType subclass so that the generic parent type is still
     * known at runtime despite erasure.
     */
    private val parentObjectMapper = LoganSquare.mapperFor<BaseApiResponse<ClubAppSettingsJsonModel>>(ClubAppSettingsApiResponseParentType())

    override fun parse(parser: JsonParser): ClubAppSettingsApiResponse? {
        val instance = ClubAppSettingsApiResponse()
        // A fresh parser has no current token yet, so it is advanced once; a parser already
        // sitting on a value is used as it is.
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
            // Skips any nested value that parseField left unread, such as an object under an
            // unknown key, so the next nextToken lands on a field name.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ClubAppSettingsApiResponse?, fieldName: String, parser: JsonParser) {
        if ("result" == fieldName) {
            // Any value other than an array under result, including JSON null, throws here instead
            // of keeping the empty default list.
            if (parser.currentToken != JsonToken.START_ARRAY) {
                throw NullPointerException()
            } else {
                val collection_result = ArrayList<ClubAppSettingsJsonModel>()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    collection_result.add(clubAppSettingsJsonModelMapper.parse(parser))
                }
                instance!!.results = collection_result
            }
        } else {
            parentObjectMapper.parseField(instance, fieldName, parser)
        }
    }

    override fun serialize(obj: ClubAppSettingsApiResponse?, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        val lstresult = obj!!.results
        if (lstresult != null) {
            var typeResult: ClubAppSettingsJsonModel? = null
            // Null elements are passed over, and the array is closed once all elements are
            // written.
            for (typeResult_element in MiscUtils.writeListField(generator, "result", lstresult)) {
                typeResult = typeResult_element
                if (typeResult != null) {
                    clubAppSettingsJsonModelMapper.serialize(typeResult, generator, true)
                }
            }
            generator.writeEndArray()
        }
        // Parent fields are written without their own braces so they end up in the same object.
        parentObjectMapper.serialize(obj, generator, false)
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}

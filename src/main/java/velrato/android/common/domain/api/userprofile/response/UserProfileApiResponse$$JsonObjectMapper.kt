/*
 * Reads and writes the JSON of a user profile answer with LoganSquare and Jackson: "result" goes
 * through the profile mapper and every other field through the parent type's mapper, so both fill
 * one object.
 */
package velrato.android.common.domain.api.userprofile.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.ParameterizedType
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.userprofile.jsonmodel.UserProfileJsonModel

/** Reads a profile answer: "result" holds one profile; the envelope fields go to the parent mapper. */
class `UserProfileApiResponse$$JsonObjectMapper` : JsonMapper<UserProfileApiResponse>() {
    /**
     * The anonymous subclass keeps the generic type readable at runtime; both mappers are looked
     * up once, when this mapper is built.
     */
    private val parentObjectMapper: JsonMapper<BaseApiResponse<UserProfileJsonModel>> =
        LoganSquare.mapperFor(object : ParameterizedType<BaseApiResponse<UserProfileJsonModel>>() {})
    private val profileMapper: JsonMapper<UserProfileJsonModel> = LoganSquare.mapperFor(UserProfileJsonModel::class.java)

    override fun parse(jsonParser: JsonParser): UserProfileApiResponse? {
        val instance = UserProfileApiResponse()
        // A fresh parser has no current token yet, so it is first moved to one.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Anything but an object, such as null or an array, is skipped whole and gives null.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads a field name and moves to its value; skipChildren then steps past any
        // nested value left unread.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: UserProfileApiResponse, fieldName: String, jsonParser: JsonParser) {
        if ("result" == fieldName) {
            instance.result = profileMapper.parse(jsonParser)
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser)
        }
    }

    override fun serialize(instance: UserProfileApiResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null result is left out, not written as null.
        instance.result?.let {
            jsonGenerator.writeFieldName("result")
            profileMapper.serialize(it, jsonGenerator, true)
        }
        // Passing false makes the parent write its fields into the object opened here.
        parentObjectMapper.serialize(instance, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

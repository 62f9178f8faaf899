/*
 * Reads and writes the single-user response one streamed field at a time. The result key goes to
 * the user model's mapper, and every other key is passed to the mapper of the generic base
 * response. Serializing mirrors this: result is written first, then the base mapper adds its own
 * fields inside the same object.
 */
package velrato.android.common.domain.api.user.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.user.jsonmodel.UserJsonModel

class `UserCurrentApiResponse$$JsonObjectMapper` : JsonMapper<UserCurrentApiResponse>() {
    override fun parse(jsonParser: JsonParser): UserCurrentApiResponse? {
        val instance = UserCurrentApiResponse()
        // A fresh parser has no current token yet, so it advances once; a top-level value that is
        // not an object is skipped and gives null.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            // Steps from the field name onto its value before parseField reads it; skipChildren
            // then passes over any nested value that parseField left unconsumed.
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: UserCurrentApiResponse,
        fieldName: String,
        jsonParser: JsonParser
    ) {
        // The JSON key is result even though the property is named user.
        if ("result" == fieldName) {
            instance.user = userJsonModelMapper.parse(jsonParser)
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser)
        }
    }

    override fun serialize(
        userCurrentApiResponse: UserCurrentApiResponse,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        userCurrentApiResponse.user?.let {
            jsonGenerator.writeFieldName("result")
            userJsonModelMapper.serialize(it, jsonGenerator, true)
        }

        // Passing false makes the base mapper write its fields without opening or closing another
        // object.
        parentObjectMapper.serialize(userCurrentApiResponse, jsonGenerator, false)

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    /**
     * The base response mapper, looked up through a type token so that the UserJsonModel type
     * argument is kept.
     */
    private var parentObjectMapper: JsonMapper<BaseApiResponse<UserJsonModel>> =
        LoganSquare.mapperFor(UserCurrentApiResponseParentType())

    companion object {
        private val userJsonModelMapper: JsonMapper<UserJsonModel> = LoganSquare.mapperFor(
            UserJsonModel::class.java)
    }
}

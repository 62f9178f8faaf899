/*
 * Streams the compact-user list response. parse reads one object, sending the result array through
 * the compact user mapper one element at a time and every other key to the base response mapper.
 * serialize writes the users as a result array, then the base fields, inside the same object.
 */
package velrato.android.common.domain.api.usercompact.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.usercompact.jsonmodel.UserCompactJsonModel

import app.strings.MiscUtils

class `UserCompactApiResponse$$JsonObjectMapper` : JsonMapper<UserCompactApiResponse>() {
    override fun parse(jsonParser: JsonParser): UserCompactApiResponse? {
        val instance = UserCompactApiResponse()
        // The parser starts on the first token if it has none yet; a non-object top level is
        // skipped and gives null.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: UserCompactApiResponse,
        fieldName: String,
        jsonParser: JsonParser
    ) {
        if ("result" == fieldName) {
            // Each nextToken in the loop lands on an element's start, and the element mapper
            // consumes that element up to its end, so the following call reaches the next element
            // or END_ARRAY; for example, [{…},{…}] yields a two-item list.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val arrayList = ArrayList<UserCompactJsonModel>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val userCompactJsonModel = userCompactJsonModelMapper.parse(jsonParser)
                    arrayList.add(userCompactJsonModel)
                }
                instance.users = arrayList
                return
            }
            // A result value that is not an array, including JSON null, stops parsing with a
            // NullPointerException and leaves users unchanged.
            throw NullPointerException()
        }
        parentObjectMapper.parseField(instance, fieldName, jsonParser)
    }

    override fun serialize(
        userComplatApiResponse: UserCompactApiResponse,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        userComplatApiResponse.users.let {
            // The iterator comes from MiscUtils.writeListField, given the generator, the result
            // key and the list; each non-null element is written as its own object, and
            // writeEndArray below closes the array.
            val iterator = MiscUtils.writeListField(jsonGenerator, "result", it)
            while (iterator.hasNext()) {
                val userCompactJsonModel = iterator.next() as UserCompactJsonModel?
                userCompactJsonModel?.let { item ->
                    userCompactJsonModelMapper.serialize(item, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        // Passing false keeps the base fields inside the object opened above.
        parentObjectMapper.serialize(userComplatApiResponse, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    /**
     * Looked up through the type token, so the base type keeps its UserCompactJsonModel argument.
     */
    private var parentObjectMapper: JsonMapper<BaseApiResponse<UserCompactJsonModel>> =
        LoganSquare.mapperFor(UserCompactApiResponseParentType())

    companion object {
        private val userCompactJsonModelMapper: JsonMapper<UserCompactJsonModel> = LoganSquare.mapperFor(
            UserCompactJsonModel::class.java)
    }
}

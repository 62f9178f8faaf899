/*
 * Reads and writes GroupApiResponse as JSON using LoganSquare over Jackson. It handles the
 * "result" array itself and passes every other field to the mapper for the
 * BaseApiResponse<GroupJsonModel> parent. parse walks the object's fields and calls parseField for
 * each one. serialize writes result first, then the parent's fields, all inside one object.
 */
package velrato.android.common.domain.api.group.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import app.strings.MiscUtils
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.group.jsonmodel.GroupJsonModel

class `GroupApiResponse$$JsonObjectMapper` : JsonMapper<GroupApiResponse>() {
    /**
     * Looked up through GroupApiResponseParentType, so the parent's fields are handled for the
     * GroupJsonModel type argument.
     */
    private val parentObjectMapper: JsonMapper<BaseApiResponse<GroupJsonModel>> = LoganSquare.mapperFor(GroupApiResponseParentType())

    companion object {
        // Shared by all instances, and used for each element of result in both directions.
        private val groupJsonModelMapper: JsonMapper<GroupJsonModel> = LoganSquare.mapperFor(GroupJsonModel::class.java)
    }

    override fun parse(jsonParser: JsonParser): GroupApiResponse? {
        val instance = GroupApiResponse()
        // A fresh parser has no current token yet, so it is moved to the first one.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any other top-level value, such as null or an array, is skipped and gives null instead
        // of an instance.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Moves past an object or array that parseField left unread. After the result array
            // the parser already sits on END_ARRAY, so nothing is skipped.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(`object`: GroupApiResponse, fieldName: String, jsonParser: JsonParser) {
        if ("result" == fieldName) {
            if (jsonParser.currentToken != JsonToken.START_ARRAY) {
                // A non-array value would leave the non-null list null
                throw NullPointerException()
            }

            val list = mutableListOf<GroupJsonModel>()

            // Elements are parsed until the closing bracket, so an empty array yields an empty
            // list.
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                list.add(groupJsonModelMapper.parse(jsonParser))
            }

            `object`.result =
                list
        } else {
            parentObjectMapper.parseField(`object`, fieldName, jsonParser)
        }
    }

    override fun serialize(`object`: GroupApiResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        // A null list writes no result field, and null elements inside the list are left out.
        `object`.result?.let {
            val iterator = MiscUtils.writeListField(jsonGenerator,"result", it)

            while (iterator.hasNext()) {
                val groupJsonModel = iterator.next() as GroupJsonModel?
                groupJsonModel?.let {
                    groupJsonModelMapper.serialize(it, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }

        // Passing false keeps the parent's fields inside the object opened above, instead of in a
        // nested one.
        parentObjectMapper.serialize(`object`, jsonGenerator, false)

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

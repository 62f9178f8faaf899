/*
 * Reads and writes GroupDetailApiResponse as JSON, where "result" is one group object rather than
 * an array. All other fields go to the BaseApiResponse<GroupJsonModel> parent mapper. parse steps
 * through the fields and calls parseField for each, and serialize writes result before the
 * parent's fields in one object.
 */
package velrato.android.common.domain.api.group.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.group.jsonmodel.GroupJsonModel

class `GroupDetailApiResponse$$JsonObjectMapper` : JsonMapper<GroupDetailApiResponse>() {
    private val parentObjectMapper: JsonMapper<BaseApiResponse<GroupJsonModel>> = LoganSquare.mapperFor(GroupDetailApiResponseParentType())

    companion object {
        private val groupJsonModelMapper: JsonMapper<GroupJsonModel> = LoganSquare.mapperFor(GroupJsonModel::class.java)
    }

    override fun parse(jsonParser: JsonParser): GroupDetailApiResponse? {
        val instance = GroupDetailApiResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A top-level value that is not an object, such as null, gives null.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips any nested value that parseField did not read. After a parsed result object
            // the parser is on END_OBJECT, so this does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(`object`: GroupDetailApiResponse, fieldName: String, jsonParser: JsonParser) {
        if ("result" == fieldName) {
            `object`.result = groupJsonModelMapper.parse(jsonParser)
        } else {
            parentObjectMapper.parseField(`object`, fieldName, jsonParser)
        }
    }

    override fun serialize(`object`: GroupDetailApiResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        // A null result writes no result field at all, rather than a JSON null.
        `object`.result?.let {
            jsonGenerator.writeFieldName("result")
            groupJsonModelMapper.serialize(it, jsonGenerator, true)
        }

        // Passing false writes the parent's fields into this same object.
        parentObjectMapper.serialize(`object`, jsonGenerator, false)

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

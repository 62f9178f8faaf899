/*
 * Reads and writes ActivityDefinitionApiResponse. parse walks the answer object key by key.
 * parseField reads "result" itself, one definition per element through definitionMapper, and hands
 * every other key to parentObjectMapper, which fills the fields inherited from BaseApiResponse.
 * serialize writes "result" first and then has the parent mapper write its fields into the same
 * object.
 */
package velrato.android.activity_core.domain.api.activitydefinition.response

import app.strings.MiscUtils
import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.ParameterizedType
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.activity_core.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel
import velrato.android.common.data.api.response.BaseApiResponse

/**
 * LoganSquare mapper of the activity definition answer: the definitions are the "result" array;
 * the envelope fields go to the base response mapper.
 */
class `ActivityDefinitionApiResponse$$JsonObjectMapper` : JsonMapper<ActivityDefinitionApiResponse>() {

    /**
     * One definition mapper is shared by all instances of this mapper and is found once through
     * LoganSquare.
     */
    companion object {
        private val definitionMapper: JsonMapper<ActivityDefinitionJsonModel> = LoganSquare.mapperFor(ActivityDefinitionJsonModel::class.java)
    }

    /**
     * The anonymous ParameterizedType subclass keeps the generic argument, so LoganSquare returns
     * the mapper for a BaseApiResponse of definitions rather than a raw one.
     */
    private val parentObjectMapper: JsonMapper<BaseApiResponse<ActivityDefinitionJsonModel>> =
        LoganSquare.mapperFor(object : ParameterizedType<BaseApiResponse<ActivityDefinitionJsonModel>>() {})

    override fun parse(jsonParser: JsonParser): ActivityDefinitionApiResponse? {
        val instance = ActivityDefinitionApiResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Uses the same token handling as the definition mapper: a non-object answer is skipped
        // and gives null, and unknown keys are passed over by skipChildren.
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

    override fun parseField(instance: ActivityDefinitionApiResponse, fieldName: String, jsonParser: JsonParser) {
        if ("result" == fieldName) {
            // A non-array "result" leaves no list (results is then empty); definitions that are
            // not objects are dropped.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<ActivityDefinitionJsonModel>()
                // Each parse starts on an element's first token and returns on its last, so the
                // next nextToken reaches the following element; for example, [{...}, 5, {...}]
                // yields two definitions.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    definitionMapper.parse(jsonParser)?.let { list.add(it) }
                }
                instance.result = list
            } else {
                instance.result = null
            }
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser)
        }
    }

    override fun serialize(instance: ActivityDefinitionApiResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        val result = instance.result
        if (result != null) {
            for (definition in MiscUtils.writeListField(jsonGenerator, "result", result)) {
                // Passes true because each definition needs its own braces inside the array.
                definitionMapper.serialize(definition, jsonGenerator, true)
            }
            jsonGenerator.writeEndArray()
        }
        // Passes false so the parent's fields go into the object opened above, after "result".
        parentObjectMapper.serialize(instance, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

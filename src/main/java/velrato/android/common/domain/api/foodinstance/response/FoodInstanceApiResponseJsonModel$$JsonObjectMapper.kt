/*
 * Converts the food-instance list response between JSON and FoodInstanceApiResponseJsonModel with
 * a streaming Jackson parser and generator. parse walks one JSON object field by field and hands
 * each field to parseField, which reads the result array through the FoodInstanceJsonModel mapper
 * and passes every other field to the mapper for the BaseApiResponse parent type. serialize writes
 * the result array first, then lets the parent mapper add its own fields inside the same object.
 */
package velrato.android.common.domain.api.foodinstance.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.foodinstance.jsonmodel.FoodInstanceJsonModel
import app.strings.MiscUtils
import java.util.ArrayList

// LoganSquare finds this mapper by the model's class name followed by "$$JsonObjectMapper"
class `FoodInstanceApiResponseJsonModel$$JsonObjectMapper` :
    JsonMapper<FoodInstanceApiResponseJsonModel>() {
    companion object {
        /**
         * Looked up once in the companion, so all instances of this mapper share one nested
         * mapper.
         */
        private val foodInstanceJsonModelMapper = LoganSquare.mapperFor<FoodInstanceJsonModel>(FoodInstanceJsonModel::class.java)
    }

    private var parentObjectMapper: JsonMapper<BaseApiResponse<FoodInstanceJsonModel>> =
        LoganSquare.mapperFor(FoodInstanceApiResponseParentType())

    override fun parse(parser: JsonParser): FoodInstanceApiResponseJsonModel? {
        val instance = FoodInstanceApiResponseJsonModel()
        // A parser that has not yet been advanced has no current token, so a single step moves it
        // onto the opening brace.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // A value that is not an object, such as an array, is skipped as a whole and gives null
        // instead of a half-filled model.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Each pass reads a field name, steps onto its value and parses it; skipChildren then
        // passes over any nested object or array that parseField left unread, so the loop resumes
        // at the next field name.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: FoodInstanceApiResponseJsonModel,
        fieldName: String?,
        parser: JsonParser,
    ) {
        if ("result" == fieldName) {
            // Each element is parsed by the nested mapper while the parser sits on its start
            // token, so [{...},{...}] yields two models and [] an empty list.
            if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection: MutableList<FoodInstanceJsonModel> = ArrayList<FoodInstanceJsonModel>()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    val mappedObject = foodInstanceJsonModelMapper.parse(parser)
                    collection.add(mappedObject)
                }
                instance.results = collection
            } else {
                // The results list is non-null, so a missing array cannot be stored
                throw NullPointerException()
            }
        } else {
            // Fields other than result, including those declared on BaseApiResponse, are
            // delegated, so this mapper only has to know the result key.
            parentObjectMapper.parseField(instance, fieldName, parser)
        }
    }

    override fun serialize(
        instance: FoodInstanceApiResponseJsonModel,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        // With writeStartAndEnd false, the fields go into an object that the caller has already
        // opened and will close.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        val list = instance.results
        if (list != null) {
            // The JSON key is result while the property is results; the array opened for it is
            // closed by writeEndArray after the loop.
            val iterator: MutableIterator<*> = MiscUtils.writeListField(jsonGenerator, "result", list)
            while (iterator.hasNext()) {
                // Null entries are skipped instead of being written as JSON null.
                val nestedObject = iterator.next() as FoodInstanceJsonModel? ?: continue
                foodInstanceJsonModelMapper.serialize(nestedObject, jsonGenerator, true)
            }
            jsonGenerator.writeEndArray()
        }
        // Passing false makes the parent mapper add its fields to the open object instead of
        // starting a second one.
        parentObjectMapper.serialize(instance, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

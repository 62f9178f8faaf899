/*
 * Parses and writes a club goals API response. The "result" array is handled here, and every other
 * key is passed to the mapper of the generic BaseApiResponse. Each array element goes through the
 * shared ClubGoalJsonModel mapper, so goal parsing lives in one place. During parsing, the loop
 * reads each field name, steps to its value, and dispatches it. When writing, the goal list comes
 * first, then the parent's fields are added into the same open object.
 */
package velrato.android.common.domain.api.clubgoal.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.ParameterizedType
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.clubgoal.ClubGoalJsonModel

import app.strings.MiscUtils

class `ClubGoalApiResponse$$JsonObjectMapper` : JsonMapper<ClubGoalApiResponse>() {

    companion object {
        /**
         * Kept in the companion so every instance of this mapper reuses one goal mapper, looked up
         * once.
         */
        @JvmStatic
        private val clubGoalJsonModelMapper = LoganSquare.mapperFor(ClubGoalJsonModel::class.java)
    }

    /**
     * Resolved through a ParameterizedType so LoganSquare finds the mapper for the generic base
     * type with its element type bound.
     */
    private var parentObjectMapper: JsonMapper<BaseApiResponse<ClubGoalJsonModel>> =
        LoganSquare.mapperFor(object : ParameterizedType<BaseApiResponse<ClubGoalJsonModel>>() {})

    override fun parse(jsonParser: JsonParser): ClubGoalApiResponse? {
        val clubGoalApiResponse = ClubGoalApiResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads one key, moves to its value and dispatches it, until the closing brace
        // of the response.
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val text: String = jsonParser.currentName
            jsonParser.nextToken()
            parseField(clubGoalApiResponse, text, jsonParser)
            jsonParser.skipChildren()
        }
        return clubGoalApiResponse
    }

    override fun parseField(
        obj: ClubGoalApiResponse,
        fieldName: String,
        jsonParser: JsonParser,
    ) {
        if ("result" == fieldName) {
            if (jsonParser.currentToken !== JsonToken.START_ARRAY) {
                // a non-array value would set a null list, which the non-null property rejects
                throw NullPointerException()
            }
            val arrayList = ArrayList<ClubGoalJsonModel>()
            // Each element is handed to the goal mapper while the parser sits on its start token.
            // That mapper consumes the whole object, so the next token is either another element
            // or the end of the array.
            while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                arrayList.add(clubGoalJsonModelMapper.parse(jsonParser))
            }
            // A new list replaces the default, so an empty array yields an empty results list.
            obj.results = arrayList
        } else {
            // Keys other than "result" are left to the base response mapper.
            parentObjectMapper.parseField(obj, fieldName, jsonParser)
        }
    }

    override fun serialize(
        clubGoalApiResponse: ClubGoalApiResponse,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        val records = clubGoalApiResponse.results
        if (records != null) {
            val writeListField = MiscUtils.writeListField(
                jsonGenerator,
                "result",
                records,
            )
            // Null entries are skipped, and each goal is written as its own object inside the
            // list.
            while (writeListField.hasNext()) {
                val clubGoalJsonModel = writeListField.next()
                if (clubGoalJsonModel != null) {
                    clubGoalJsonModelMapper.serialize(clubGoalJsonModel, jsonGenerator, true)
                }
            }
            // The array is closed here, after the last element, before any parent fields are
            // written.
            jsonGenerator.writeEndArray()
        }
        // False keeps the parent from opening or closing an object, so its fields land in the one
        // already started.
        parentObjectMapper.serialize(clubGoalApiResponse, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

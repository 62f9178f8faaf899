package velrato.android.common.domain.api.clubgoal

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ClubGoalJsonModel$$JsonObjectMapper` : com.bluelinelabs.logansquare.JsonMapper<ClubGoalJsonModel>() {
    override fun parse(jsonParser: JsonParser): ClubGoalJsonModel? {
        val clubGoalJsonModel = ClubGoalJsonModel()
        if (jsonParser.g() == null) {
            jsonParser.I()
        }
        // Input that is not an object is skipped whole and yields null instead of a half-filled
        // model.
        if (jsonParser.g() !== JsonToken.START_OBJECT) {
            jsonParser.J()
            return null
        }
        // Each pass reads a field name, steps onto its value, fills the matching property, then
        // skips any children so the loop resumes at the next key.
        while (jsonParser.I() !== JsonToken.END_OBJECT) {
            val text: String = jsonParser.f()
            jsonParser.I()
            parseField(clubGoalJsonModel, text, jsonParser)
            jsonParser.J()
        }
        return clubGoalJsonModel
    }

    override fun parseField(
        obj: ClubGoalJsonModel,
        fieldName: String,
        jsonParser: JsonParser,
    ) {
        // The JSON key "id" fills goalId and "technical_name" fills technicalName; keys not listed
        // here are ignored.
        if ("enabled" == fieldName) {
            obj.enabled = jsonParser.w()
        } else if ("id" == fieldName) {
            obj.goalId = jsonParser.C()
        } else if ("name" == fieldName) {
            obj.name = jsonParser.E()
        } else if ("order" == fieldName) {
            obj.order = jsonParser.C()
        } else if ("technical_name" == fieldName) {
            obj.technicalName = jsonParser.E()
        }
    }

    /**
     * The key names written here must match those read in parseField, so a serialized goal parses
     * back into the same values.
     */
    override fun serialize(
        clubGoalJsonModel: ClubGoalJsonModel,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        // writeStartAndEnd is false when this goal is written inside an object that already opened
        // its braces.
        if (writeStartAndEnd) {
            jsonGenerator.z()
        }
        jsonGenerator.d("enabled", clubGoalJsonModel.enabled)
        jsonGenerator.x(clubGoalJsonModel.goalId, "id")
        if (clubGoalJsonModel.name != null) {
            jsonGenerator.B("name", clubGoalJsonModel.name)
        }
        jsonGenerator.x(clubGoalJsonModel.order, "order")
        if (clubGoalJsonModel.technicalName != null) {
            jsonGenerator.B("technical_name", clubGoalJsonModel.technicalName)
        }
        if (writeStartAndEnd) {
            jsonGenerator.f()
        }
    }
}

package velrato.android.common.domain.api.usercompact.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `UserCompactJsonModel$$JsonObjectMapper` : JsonMapper<UserCompactJsonModel>() {
    override fun parse(jsonParser: JsonParser): UserCompactJsonModel? {
        val instance = UserCompactJsonModel()
        if (jsonParser.g() == null) {
            jsonParser.I()
        }
        if (jsonParser.g() != JsonToken.START_OBJECT) {
            jsonParser.J()
            return null
        }
        while (jsonParser.I() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.f()
            jsonParser.I()
            parseField(instance, fieldName, jsonParser)
            jsonParser.J()
        }
        return instance
    }

    override fun parseField(
        instance: UserCompactJsonModel,
        fieldName: String,
        jsonParser: JsonParser
    ) {
        // Unknown keys fall through with nothing read; parse skips their values afterwards.
        if ("is_online" == fieldName) {
            instance.isOnline = jsonParser.w()
        } else if ("user_avatar" == fieldName) {
            // Both strings are always written back, so an absent key round-trips as an empty
            // string.
            instance.avatar = jsonParser.E()
        } else if ("user_displayname" == fieldName) {
            instance.displayName = jsonParser.E()
        } else if ("user_id" == fieldName) {
            instance.userId = jsonParser.A()
        }
    }

    override fun serialize(
        userCompactJsonModel: UserCompactJsonModel,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.z()
        }
        // Every field is always written, including defaults such as false, 0 and empty strings.
        jsonGenerator.d("is_online", userCompactJsonModel.isOnline)
        userCompactJsonModel.avatar.let { jsonGenerator.B("user_avatar", it) }
        userCompactJsonModel.displayName.let { jsonGenerator.B("user_displayname", it) }
        // Writes userId under the "user_id" key.
        jsonGenerator.w(userCompactJsonModel.userId, "user_id")
        if (writeStartAndEnd) {
            jsonGenerator.f()
        }
    }
}

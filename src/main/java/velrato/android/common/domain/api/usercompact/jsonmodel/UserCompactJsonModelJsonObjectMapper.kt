/*
 * A streaming mapper for the compact user record. parse walks one JSON object and hands each key
 * to parseField, which fills the matching property and ignores keys it does not know. serialize
 * writes all four properties back under those same wire keys.
 */
package velrato.android.common.domain.api.usercompact.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `UserCompactJsonModel$$JsonObjectMapper` : JsonMapper<UserCompactJsonModel>() {
    override fun parse(jsonParser: JsonParser): UserCompactJsonModel? {
        val instance = UserCompactJsonModel()
        // If the parser has not started, it advances onto the first token; a non-object value is
        // skipped and returns null.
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
        instance: UserCompactJsonModel,
        fieldName: String,
        jsonParser: JsonParser
    ) {
        // Matching uses the wire names, with user_ prefixes for the id, avatar and display name;
        // any other key is dropped, and parse's skipChildren steps over its nested value.
        if ("is_online" == fieldName) {
            instance.isOnline = jsonParser.valueAsBoolean
        } else if ("user_avatar" == fieldName) {
            // A JSON null keeps the current value, so the string properties never become null.
            instance.avatar = jsonParser.getValueAsString(null) ?: instance.avatar
        } else if ("user_displayname" == fieldName) {
            instance.displayName = jsonParser.getValueAsString(null) ?: instance.displayName
        } else if ("user_id" == fieldName) {
            instance.userId = jsonParser.valueAsInt
        }
    }

    override fun serialize(
        userCompactJsonModel: UserCompactJsonModel,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        jsonGenerator.writeBooleanField("is_online", userCompactJsonModel.isOnline)
        userCompactJsonModel.avatar.let { jsonGenerator.writeStringField("user_avatar", it) }
        userCompactJsonModel.displayName.let { jsonGenerator.writeStringField("user_displayname", it) }
        // The id is written last, after both strings, so the key order is is_online, user_avatar,
        // user_displayname, user_id.
        jsonGenerator.writeNumberField("user_id", userCompactJsonModel.userId)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

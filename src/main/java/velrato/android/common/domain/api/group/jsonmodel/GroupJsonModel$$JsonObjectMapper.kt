/*
 * Maps GroupJsonModel to and from JSON with a streaming Jackson parser and generator, using
 * snake_case keys as the wire names. parse walks one object token by token and hands each key to
 * parseField, which sets the matching property. serialize writes the same properties back under
 * the same keys. Unknown keys are ignored on read, and string properties that are null are left
 * out on write.
 */
package velrato.android.common.domain.api.group.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `GroupJsonModel$$JsonObjectMapper` : JsonMapper<GroupJsonModel>() {
    override fun parse(jsonParser: JsonParser): GroupJsonModel? {
        val instance = GroupJsonModel()

        // A parser that has not been advanced yet has no current token, so it is moved onto the
        // first one before the object-start check.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }

        // Input that is not an object, such as an array or a JSON null, has its subtree skipped
        // and yields null rather than an empty model.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // skipChildren steps over any nested object or array value that parseField did not
            // read, so the next nextToken lands on the following key instead of inside that value.
            jsonParser.skipChildren()
        }

        return instance
    }

    override fun parseField(instance: GroupJsonModel, fieldName: String, jsonParser: JsonParser) {
        // Numeric and boolean fields use Jackson's lenient getters, which fall back to 0 or false
        // when the value is null or can't be converted.
        if ("allowed_to_comment" == fieldName) {
            instance.allowedToComment = jsonParser.valueAsInt
        } else if ("allowed_to_post" == fieldName) {
            instance.isAllowedToPost = jsonParser.valueAsBoolean
        } else if ("avatar" == fieldName) {
            instance.avatar = jsonParser.getValueAsString(null)
        } else if ("club_id" == fieldName) {
            instance.clubId = jsonParser.getValueAsString(null)
        } else if ("descr" == fieldName) {
            instance.describtion = jsonParser.getValueAsString(null)
        } else if ("group_id" == fieldName) {
            instance.groupId = jsonParser.valueAsInt
        } else if ("header_image" == fieldName) {
            // For these non-null properties a JSON null keeps the current value, which on a fresh
            // instance is the empty string.
            instance.headerImage = jsonParser.getValueAsString(null) ?: instance.headerImage
        } else if ("hide_memberlist" == fieldName) {
            instance.memberListHidden = jsonParser.valueAsBoolean
        } else if ("joinable" == fieldName) {
            instance.isJoinable = jsonParser.valueAsBoolean
        } else if ("joined" == fieldName) {
            instance.isJoined = jsonParser.valueAsBoolean
        } else if ("language" == fieldName) {
            instance.language = jsonParser.getValueAsString(null) ?: instance.language
        } else if ("name" == fieldName) {
            instance.name = jsonParser.getValueAsString(null) ?: instance.name
        } else if ("nr_members" == fieldName) {
            instance.nrOfMembers = jsonParser.valueAsInt
        } else if ("pending_invitation" == fieldName) {
            instance.isPendingInvitation = jsonParser.valueAsBoolean
        }
    }

    override fun serialize(`object`: GroupJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // With writeStartAndEnd false, the fields go into an object that the caller has already
        // opened and will close itself.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        jsonGenerator.writeNumberField("allowed_to_comment", `object`.allowedToComment)
        jsonGenerator.writeBooleanField("allowed_to_post", `object`.isAllowedToPost)
        // Nullable strings are written only when set, so a missing avatar produces no "avatar" key
        // at all rather than a JSON null.
        if (`object`.avatar != null) {
            jsonGenerator.writeStringField("avatar", `object`.avatar)
        }
        if (`object`.clubId != null) {
            jsonGenerator.writeStringField("club_id", `object`.clubId)
        }
        if (`object`.describtion != null) {
            jsonGenerator.writeStringField("descr", `object`.describtion)
        }
        jsonGenerator.writeNumberField("group_id", `object`.groupId)
        if (`object`.headerImage != null) {
            jsonGenerator.writeStringField("header_image", `object`.headerImage)
        }
        jsonGenerator.writeBooleanField("hide_memberlist", `object`.memberListHidden)
        jsonGenerator.writeBooleanField("joinable", `object`.isJoinable)
        jsonGenerator.writeBooleanField("joined", `object`.isJoined)
        if (`object`.language != null) {
            jsonGenerator.writeStringField("language", `object`.language)
        }
        if (`object`.name != null) {
            jsonGenerator.writeStringField("name", `object`.name)
        }
        jsonGenerator.writeNumberField("nr_members", `object`.nrOfMembers)
        jsonGenerator.writeBooleanField("pending_invitation", `object`.isPendingInvitation)

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

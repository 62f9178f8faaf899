/*
 * Reads and writes a club-membership JSON object with Jackson's streaming parser and generator.
 * parse walks the object key by key and hands each value to parseField, which sets the matching
 * property and ignores unknown keys. serialize writes the properties back under the same keys. The
 * user mapper below calls this mapper for each element of its member_ids array.
 */
package velrato.android.common.domain.api.user.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `UserClubMemberJsonModel$$JsonObjectMapper` : JsonMapper<UserClubMemberJsonModel>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): UserClubMemberJsonModel? {
        val instance = UserClubMemberJsonModel()
        // A fresh parser has no current token yet, so it is advanced once. A parser that a caller
        // has already positioned, as inside an array of members, is left where it is.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any value that is not an object, such as JSON null, yields null. skipChildren consumes a
        // whole array, so the caller's next token comes after it.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips the rest of an object or array value that parseField did not consume, such as
            // one under an unknown key. After a scalar it does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: UserClubMemberJsonModel, fieldName: String, jsonParser: JsonParser) {
        if ("club_id" == fieldName) {
            // Jackson turns a value it cannot convert, including JSON null, into 0, so a null or
            // missing id reads the same as 0.
            instance.clubId = jsonParser.valueAsLong
        } else if ("external_member_id" == fieldName) {
            instance.externalMemberId = jsonParser.getValueAsString(null)
        } else if ("member_id" == fieldName) {
            instance.memberId = jsonParser.valueAsLong
        } else if ("member_pro" == fieldName) {
            // The explicit null check keeps null apart from false; valueAsBoolean alone would
            // return false for JSON null.
            instance.memberPro =
                    if (jsonParser.currentToken === JsonToken.VALUE_NULL) null else jsonParser.valueAsBoolean
        } else if ("own_member_id" == fieldName) {
            instance.ownMemberId = jsonParser.getValueAsString(null)
        } else if ("super_club_id" == fieldName) {
            instance.superClubId = jsonParser.valueAsLong
        }
    }

    @Throws(IOException::class)
    override fun serialize(
        `object`: UserClubMemberJsonModel?,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // The object must not be null. Numeric fields are always written, even when 0, while
        // nullable fields are left out when null, so parsing the output leaves them null again.
        jsonGenerator.writeNumberField("club_id", `object`!!.clubId)
        if (`object`.externalMemberId != null) {
            jsonGenerator.writeStringField("external_member_id", `object`.externalMemberId)
        }
        jsonGenerator.writeNumberField("member_id", `object`.memberId)
        if (`object`.memberPro != null) {
            jsonGenerator.writeBooleanField("member_pro", `object`.memberPro!!)
        }
        if (`object`.ownMemberId != null) {
            jsonGenerator.writeStringField("own_member_id", `object`.ownMemberId)
        }
        jsonGenerator.writeNumberField("super_club_id", `object`.superClubId)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

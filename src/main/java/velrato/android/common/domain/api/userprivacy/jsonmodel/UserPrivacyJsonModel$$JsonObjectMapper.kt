/*
 * Reads and writes the user privacy model as a flat JSON object of nine string fields for
 * LoganSquare. parse walks the object key by key and hands each value to parseField, which stores
 * values for known keys and ignores all others. serialize writes the fields back out as strings in
 * alphabetical key order.
 */
package velrato.android.common.domain.api.userprivacy.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `UserPrivacyJsonModel$$JsonObjectMapper` : JsonMapper<UserPrivacyJsonModel>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): UserPrivacyJsonModel? {
        val instance = UserPrivacyJsonModel()
        // A fresh parser has no current token yet, so it is advanced once; a parser already
        // positioned by an outer mapper is left where it is.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Anything other than an object, such as an array or a JSON null, is skipped whole and
        // yields null instead of an instance.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads a key, moves to its value and stores it. skipChildren then consumes any
        // nested object or array under an unknown key, so the loop resumes at the next key; for a
        // scalar value it does nothing.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(obj: UserPrivacyJsonModel, fieldName: String, jsonParser: JsonParser) {
        // getValueAsString also turns numbers and booleans into their text, so "view_profile": 2
        // is stored as "2".
        if ("can_send_messages_and_buddy_invites" == fieldName) {
            obj.canSendMessagesAndBuddyInvites = jsonParser.getValueAsString(null)
        } else if ("view_exercises" == fieldName) {
            obj.viewExercises = jsonParser.getValueAsString(null)
        } else if ("view_followers_and_following" == fieldName) {
            obj.viewFollowersAndFollowing = jsonParser.getValueAsString(null)
        } else if ("view_nutrition" == fieldName) {
            obj.viewNutrition = jsonParser.getValueAsString(null)
        } else if ("view_profile" == fieldName) {
            obj.viewProfile = jsonParser.getValueAsString(null)
        } else if ("view_progress_and_challenges" == fieldName) {
            obj.viewProgressAndChallenges = jsonParser.getValueAsString(null)
        } else if ("view_progress_pictures" == fieldName) {
            obj.viewProgressPictures = jsonParser.getValueAsString(null)
        } else if ("visible_name" == fieldName) {
            obj.visibleName = jsonParser.getValueAsString(null)
        } else if ("visible_on_leaderboard" == fieldName) {
            obj.visibleOnLeaderboard = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(obj: UserPrivacyJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // With writeStartAndEnd false, the fields are written into an object that the caller has
        // already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

       // The properties are declared non-null, so each of these writes always happens.
       obj.canSendMessagesAndBuddyInvites?.let { jsonGenerator.writeStringField("can_send_messages_and_buddy_invites", it) }

       obj.viewExercises?.let { jsonGenerator.writeStringField("view_exercises", it) }

       obj.viewFollowersAndFollowing?.let { jsonGenerator.writeStringField("view_followers_and_following", it) }

       obj.viewNutrition?.let { jsonGenerator.writeStringField("view_nutrition", it) }

       obj.viewProfile?.let { jsonGenerator.writeStringField("view_profile", it) }

       obj.viewProgressAndChallenges?.let { jsonGenerator.writeStringField("view_progress_and_challenges", it) }

       obj.viewProgressPictures?.let { jsonGenerator.writeStringField("view_progress_pictures", it) }

       obj.visibleName?.let { jsonGenerator.writeStringField("visible_name", it) }

       obj.visibleOnLeaderboard?.let { jsonGenerator.writeStringField("visible_on_leaderboard", it) }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}

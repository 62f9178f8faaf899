/*
 * Maps CommentJsonModel to and from JSON with snake_case keys, some of them renamed, such as
 * nr_likes for likeCount and user_displayname for userDisplayName. parse reads one object and
 * hands each key to parseField. serialize writes every field back under the same keys, in
 * alphabetical key order.
 */
package velrato.android.common.domain.api.comment.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `CommentJsonModel$$JsonObjectMapper` : JsonMapper<CommentJsonModel>() {
    override fun parse(parser: JsonParser): CommentJsonModel? {
        val instance = CommentJsonModel()
        if (parser.currentToken == null)
            parser.nextToken()

        // A non-object value, such as a JSON null inside a list, is skipped and yields null rather
        // than a model.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // Values under unrecognised keys are never read by parseField, so this skips them when
            // they are objects or arrays.
            parser.skipChildren()
        }

        return instance
    }

    override fun parseField(instance: CommentJsonModel?, fieldName: String, parser: JsonParser) {
        if ("comment" == fieldName) {
            // Strings are assigned only when valueAsString is non-null, so a JSON null keeps the
            // empty default.
            parser.valueAsString?.let { instance!!.comment = it }
        } else if ("comment_id" == fieldName) {
            instance!!.commentId = parser.longValue
        } else if ("nr_likes" == fieldName) {
            instance!!.likeCount = parser.intValue
        } else if ("posted_by_employee" == fieldName) {
            instance!!.postedByEmployee = parser.booleanValue
        } else if ("timestamp" == fieldName) {
            // timestamp is read as a 32-bit Int, and a number outside that range makes the parser
            // throw.
            instance!!.timestamp = parser.intValue
        } else if ("user_avatar" == fieldName) {
            parser.valueAsString?.let { instance!!.userAvatar = it }
        } else if ("user_displayname" == fieldName) {
            parser.valueAsString?.let { instance!!.userDisplayName = it }
        } else if ("user_id" == fieldName) {
            instance!!.userId = parser.intValue
        } else if ("user_liked" == fieldName) {
            instance!!.userLiked = parser.intValue
        }
    }

    override fun serialize(obj: CommentJsonModel?, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }

        if (obj!!.comment != null) {
            generator.writeStringField("comment", obj!!.comment)
        }

        // Numbers and the boolean are always written, so zero or false defaults are sent as values
        // rather than omitted.
        generator.writeNumberField("comment_id", obj!!.commentId)
        generator.writeNumberField("nr_likes", obj!!.likeCount)
        generator.writeBooleanField("posted_by_employee", obj!!.postedByEmployee)

        generator.writeNumberField("timestamp", obj!!.timestamp)

        if (obj!!.userAvatar != null) {
            generator.writeStringField("user_avatar", obj!!.userAvatar)
        }

        if (obj!!.userDisplayName != null) {
            generator.writeStringField("user_displayname", obj!!.userDisplayName)
        }

        generator.writeNumberField("user_id", obj!!.userId)
        generator.writeNumberField("user_liked", obj!!.userLiked)

        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}

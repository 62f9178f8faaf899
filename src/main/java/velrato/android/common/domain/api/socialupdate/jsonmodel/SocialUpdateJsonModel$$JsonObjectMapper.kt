/*
 * Converts SocialUpdateJsonModel objects to and from JSON with the same flow as the
 * ActivityPreview mapper. parse checks the opening object and feeds each key and value to
 * parseField, which sets the matching property. serialize writes the properties back in the same
 * key order. The activity_previews array is the only nested value, and each of its elements goes
 * through one shared ActivityPreview mapper when reading and when writing. Numbers and booleans
 * are always written, while strings and message_id are written only when non-null, and the
 * previews only when the list is non-null.
 */
package velrato.android.common.domain.api.socialupdate.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import app.strings.MiscUtils

class `SocialUpdateJsonModel$$JsonObjectMapper` : JsonMapper<SocialUpdateJsonModel?>() {
    /**
     * Looked up once through LoganSquare and shared by every instance of this mapper, so nested
     * previews do not repeat the lookup for each element.
     */
    companion object {
        private val activityPreviewMapper: JsonMapper<ActivityPreview> =
            LoganSquare.mapperFor(ActivityPreview::class.java)
    }

    /**
     * An empty object {} returns a model holding only its defaults: empty strings, zeros, false, a
     * null messageId and an empty previews list.
     */
    override fun parse(jsonParser: JsonParser): SocialUpdateJsonModel? {
        var instance = SocialUpdateJsonModel()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Anything other than an object, including a JSON null, is skipped together with its
        // children and yields null.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName: String = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // After activity_previews, parseField leaves the parser on END_ARRAY, where
            // skipChildren does nothing; for an unknown nested value it skips to the matching end
            // so the loop resumes at the next key.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: SocialUpdateJsonModel?,
        fieldName: String,
        jsonParser: JsonParser
    ) {
        // The previews value is read only when it is an array; a JSON null or any other token
        // leaves the list empty.
        if ("activity_previews" == fieldName) {
            if (jsonParser.currentToken != JsonToken.START_ARRAY) {
                return
            }
            // A fresh list is built for each occurrence, so a repeated activity_previews key
            // replaces the earlier list instead of appending to it.
            val activityPreviews: MutableList<ActivityPreview?> = ArrayList()
            // Each nextToken moves onto the next element. The ActivityPreview mapper reads an
            // object through its END_OBJECT and returns null for a null or scalar element, so
            // [{...}, null] gives two entries, the second null.
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                activityPreviews.add(activityPreviewMapper.parse(jsonParser))
            }
            instance!!.activityPreviews = activityPreviews
        } else if ("app_link" == fieldName) {
            instance!!.appLink = jsonParser.getValueAsString(null)
        } else if ("comment" == fieldName) {
            instance!!.comment = jsonParser.getValueAsString(null)
        } else if ("comment_timestamp" == fieldName) {
            // valueAsInt gives 0 for a JSON null or a value that cannot be read as a number, so
            // "comment_timestamp": null reads as 0.
            instance!!.commentTimestamp = jsonParser.valueAsInt
        } else if ("comment_user_avatar" == fieldName) {
            instance!!.commentUserAvatar = jsonParser.getValueAsString(null)
        } else if ("comment_user_displayname" == fieldName) {
            instance!!.commentUserDisplayname = jsonParser.getValueAsString(null)
        } else if ("comment_user_id" == fieldName) {
            instance!!.commentUserId = jsonParser.valueAsInt
        } else if ("comments_allowed" == fieldName) {
            // valueAsBoolean gives false for a JSON null, so "comments_allowed": null reads as
            // false.
            instance!!.commentsAllowed = jsonParser.valueAsBoolean
        } else if ("detail_image" == fieldName) {
            instance!!.detailImage = jsonParser.getValueAsString(null)
        } else if ("detail_subtitle" == fieldName) {
            instance!!.detailSubtitle = jsonParser.getValueAsString(null)
        } else if ("detail_text" == fieldName) {
            instance!!.detailText = jsonParser.getValueAsString(null)
        } else if ("detail_title" == fieldName) {
            instance!!.detailTitle = jsonParser.getValueAsString(null)
        } else if ("highlighted_msg_app_link" == fieldName) {
            instance!!.highlightedMsgAppLink = jsonParser.getValueAsString(null)
        } else if ("highlighted_msg_text" == fieldName) {
            instance!!.highlightedMsgText = jsonParser.getValueAsString(null)
        } else if ("image" == fieldName) {
            instance!!.image = jsonParser.getValueAsString(null)
        } else if ("image_height" == fieldName) {
            instance!!.imageHeight = jsonParser.valueAsInt
        } else if ("image_width" == fieldName) {
            instance!!.imageWidth = jsonParser.valueAsInt
        } else if ("message" == fieldName) {
            instance!!.message = jsonParser.getValueAsString(null)
        } else if ("message_id" == fieldName) {
            // The explicit VALUE_NULL check keeps a JSON null as null instead of the 0 that
            // valueAsInt would give: null stays null, 17 becomes 17, and a missing key leaves the
            // default null.
            instance!!.messageId = if (jsonParser.currentToken != JsonToken.VALUE_NULL) jsonParser.valueAsInt else null
        } else if ("nr_comments" == fieldName) {
            instance!!.nrComments = jsonParser.valueAsInt
        } else if ("nr_likes" == fieldName) {
            instance!!.nrLikes = jsonParser.valueAsInt
        } else if ("order" == fieldName) {
            instance!!.order = jsonParser.valueAsInt
        } else if ("posted_by_employee" == fieldName) {
            instance!!.postedByEmployee = jsonParser.valueAsBoolean
        } else if ("timestamp" == fieldName) {
            instance!!.timestamp = jsonParser.valueAsInt
        } else if ("update_id" == fieldName) {
            instance!!.updateId = jsonParser.valueAsInt
        } else if ("user_avatar" == fieldName) {
            instance!!.userAvatar = jsonParser.getValueAsString(null)
        } else if ("user_displayname" == fieldName) {
            instance!!.userDisplayname = jsonParser.getValueAsString(null)
        } else if ("user_id" == fieldName) {
            instance!!.userId = jsonParser.valueAsInt
        } else if ("user_liked" == fieldName) {
            instance!!.userLiked = jsonParser.valueAsInt
        }
    }

    /**
     * A null obj fails at the !! on the first property read, which comes after the start object
     * when includeStartAndEndObject is true.
     */
    override fun serialize(
        obj: SocialUpdateJsonModel?,
        jsonGenerator: JsonGenerator,
        includeStartAndEndObject: Boolean
    ) {
        if (includeStartAndEndObject) {
            jsonGenerator.writeStartObject()
        }
        // The list is read once into a local, so the null check and the iteration see the same
        // list.
        val lstActivityPreviews: List<ActivityPreview?>? = obj!!.activityPreviews
        if (lstActivityPreviews != null) {
            val writeListField =
                MiscUtils.writeListField(
                    jsonGenerator,
                    "activity_previews",
                    lstActivityPreviews
                )
            // Items come from the iterator that MiscUtils.writeListField returns; a null entry
            // produces no object in this loop, so a list of three with one null emits two objects.
            while (writeListField.hasNext()) {
                val _item = writeListField.next() as ActivityPreview?
                if (_item != null) {
                    // Each preview is written with its own braces, as an array element needs.
                    activityPreviewMapper.serialize(_item, jsonGenerator, true)
                }
            }
            // Closes the array after its items and before the next field is written.
            jsonGenerator.writeEndArray()
        }
        if (obj.appLink != null) {
            jsonGenerator.writeStringField("app_link", obj.appLink)
        }
        if (obj.comment != null) {
            jsonGenerator.writeStringField("comment", obj.comment)
        }
        // Number and boolean fields have no null state and are written unconditionally, so a zero
        // commentTimestamp still appears as 0.
        jsonGenerator.writeNumberField("comment_timestamp", obj.commentTimestamp)
        if (obj.commentUserAvatar != null) {
            jsonGenerator.writeStringField("comment_user_avatar", obj.commentUserAvatar)
        }
        if (obj.commentUserDisplayname != null) {
            jsonGenerator.writeStringField("comment_user_displayname", obj.commentUserDisplayname)
        }
        jsonGenerator.writeNumberField("comment_user_id", obj.commentUserId)
        jsonGenerator.writeBooleanField("comments_allowed", obj.commentsAllowed)
        if (obj.detailImage != null) {
            jsonGenerator.writeStringField("detail_image", obj.detailImage)
        }
        if (obj.detailSubtitle != null) {
            jsonGenerator.writeStringField("detail_subtitle", obj.detailSubtitle)
        }
        if (obj.detailText != null) {
            jsonGenerator.writeStringField("detail_text", obj.detailText)
        }
        if (obj.detailTitle != null) {
            jsonGenerator.writeStringField("detail_title", obj.detailTitle)
        }
        if (obj.highlightedMsgAppLink != null) {
            jsonGenerator.writeStringField("highlighted_msg_app_link", obj.highlightedMsgAppLink)
        }
        if (obj.highlightedMsgText != null) {
            jsonGenerator.writeStringField("highlighted_msg_text", obj.highlightedMsgText)
        }
        if (obj.image != null) {
            jsonGenerator.writeStringField("image", obj.image)
        }
        jsonGenerator.writeNumberField("image_height", obj.imageHeight)
        jsonGenerator.writeNumberField("image_width", obj.imageWidth)
        if (obj.message != null) {
            jsonGenerator.writeStringField("message", obj.message)
        }
        // Leaving out message_id when it is null lets parse restore null rather than 0 on a round
        // trip.
        if (obj.messageId != null) {
            jsonGenerator.writeNumberField("message_id", obj.messageId!!)
        }
        jsonGenerator.writeNumberField("nr_comments", obj.nrComments)
        jsonGenerator.writeNumberField("nr_likes", obj.nrLikes)
        jsonGenerator.writeNumberField("order", obj.order)
        jsonGenerator.writeBooleanField("posted_by_employee", obj.postedByEmployee)
        jsonGenerator.writeNumberField("timestamp", obj.timestamp)
        jsonGenerator.writeNumberField("update_id", obj.updateId)
        if (obj.userAvatar != null) {
            jsonGenerator.writeStringField("user_avatar", obj.userAvatar)
        }
        if (obj.userDisplayname != null) {
            jsonGenerator.writeStringField("user_displayname", obj.userDisplayname)
        }
        jsonGenerator.writeNumberField("user_id", obj.userId)
        jsonGenerator.writeNumberField("user_liked", obj.userLiked)
        // Closes the object only when this call opened it, and leaves an object the caller opened
        // for the caller to end.
        if (includeStartAndEndObject) {
            jsonGenerator.writeEndObject()
        }
    }
}

package velrato.android.common.domain.api.socialupdate.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import app.strings.MiscUtils

/**
 * Counterpart of the ActivityPreview mapper; nested previews are delegated to the shared mapper
 * below.
 */
class `SocialUpdateJsonModel$$JsonObjectMapper` : JsonMapper<SocialUpdateJsonModel?>() {
    companion object {
        private val activityPreviewMapper: JsonMapper<ActivityPreview> =
            LoganSquare.mapperFor(ActivityPreview::class.java)
    }

    override fun parse(jsonParser: JsonParser): SocialUpdateJsonModel? {
        var instance = SocialUpdateJsonModel()
        if (jsonParser.g() == null) {
            jsonParser.I()
        }
        if (jsonParser.g() != JsonToken.START_OBJECT) {
            jsonParser.J()
            return null
        }
        while (jsonParser.I() != JsonToken.END_OBJECT) {
            val fieldName: String = jsonParser.f()
            jsonParser.I()
            parseField(instance, fieldName, jsonParser)
            jsonParser.J()
        }
        return instance
    }

    override fun parseField(
        instance: SocialUpdateJsonModel?,
        fieldName: String,
        jsonParser: JsonParser
    ) {
        // The previews value must be an array; a JSON null or any other token throws
        // NullPointerException instead of leaving the list empty.
        if ("activity_previews" == fieldName) {
            if (jsonParser.g() != JsonToken.START_ARRAY) {
                throw NullPointerException()
            }
            val activityPreviews: MutableList<ActivityPreview?> = ArrayList()
            // Elements that are not objects come back from the nested parse as null and are stored
            // as null entries, so list size matches the array.
            while (jsonParser.I() != JsonToken.END_ARRAY) {
                activityPreviews.add(activityPreviewMapper.parse(jsonParser))
            }
            instance!!.activityPreviews = activityPreviews
        } else if ("app_link" == fieldName) {
            instance!!.appLink = jsonParser.E()
        } else if ("comment" == fieldName) {
            instance!!.comment = jsonParser.E()
        } else if ("comment_timestamp" == fieldName) {
            instance!!.commentTimestamp = jsonParser.A()
        } else if ("comment_user_avatar" == fieldName) {
            instance!!.commentUserAvatar = jsonParser.E()
        } else if ("comment_user_displayname" == fieldName) {
            instance!!.commentUserDisplayname = jsonParser.E()
        } else if ("comment_user_id" == fieldName) {
            instance!!.commentUserId = jsonParser.A()
        } else if ("comments_allowed" == fieldName) {
            instance!!.commentsAllowed = jsonParser.w()
        } else if ("detail_image" == fieldName) {
            instance!!.detailImage = jsonParser.E()
        } else if ("detail_subtitle" == fieldName) {
            instance!!.detailSubtitle = jsonParser.E()
        } else if ("detail_text" == fieldName) {
            instance!!.detailText = jsonParser.E()
        } else if ("detail_title" == fieldName) {
            instance!!.detailTitle = jsonParser.E()
        } else if ("highlighted_msg_app_link" == fieldName) {
            instance!!.highlightedMsgAppLink = jsonParser.E()
        } else if ("highlighted_msg_text" == fieldName) {
            instance!!.highlightedMsgText = jsonParser.E()
        } else if ("image" == fieldName) {
            instance!!.image = jsonParser.E()
        } else if ("image_height" == fieldName) {
            instance!!.imageHeight = jsonParser.A()
        } else if ("image_width" == fieldName) {
            instance!!.imageWidth = jsonParser.A()
        } else if ("message" == fieldName) {
            instance!!.message = jsonParser.E()
        } else if ("message_id" == fieldName) {
            // A JSON null sets messageId to null instead of failing on an int read, keeping
            // "absent" apart from 0.
            instance!!.messageId = if (jsonParser.g() != JsonToken.VALUE_NULL) jsonParser.A() else null
        } else if ("nr_comments" == fieldName) {
            instance!!.nrComments = jsonParser.A()
        } else if ("nr_likes" == fieldName) {
            instance!!.nrLikes = jsonParser.A()
        } else if ("order" == fieldName) {
            instance!!.order = jsonParser.A()
        } else if ("posted_by_employee" == fieldName) {
            instance!!.postedByEmployee = jsonParser.w()
        } else if ("timestamp" == fieldName) {
            instance!!.timestamp = jsonParser.A()
        } else if ("update_id" == fieldName) {
            instance!!.updateId = jsonParser.A()
        } else if ("user_avatar" == fieldName) {
            instance!!.userAvatar = jsonParser.E()
        } else if ("user_displayname" == fieldName) {
            instance!!.userDisplayname = jsonParser.E()
        } else if ("user_id" == fieldName) {
            instance!!.userId = jsonParser.A()
        } else if ("user_liked" == fieldName) {
            instance!!.userLiked = jsonParser.A()
        }
    }

    override fun serialize(
        obj: SocialUpdateJsonModel?,
        jsonGenerator: JsonGenerator,
        includeStartAndEndObject: Boolean
    ) {
        if (includeStartAndEndObject) {
            jsonGenerator.z()
        }
        val lstActivityPreviews: List<ActivityPreview?>? = obj!!.activityPreviews
        if (lstActivityPreviews != null) {
            val writeListField =
                MiscUtils.writeListField(
                    jsonGenerator,
                    "activity_previews",
                    lstActivityPreviews
                )
            // Null entries are skipped when writing, so a list like [a, null, b] goes out as two
            // objects and a round trip drops the gap.
            while (writeListField.hasNext()) {
                val _item = writeListField.next() as ActivityPreview?
                if (_item != null) {
                    activityPreviewMapper.serialize(_item, jsonGenerator, true)
                }
            }
            // Closes the array opened by writeListField; must follow the loop or later fields land
            // inside the array.
            jsonGenerator.e()
        }
        if (obj.appLink != null) {
            jsonGenerator.B("app_link", obj.appLink)
        }
        if (obj.comment != null) {
            jsonGenerator.B("comment", obj.comment)
        }
        jsonGenerator.w(obj.commentTimestamp, "comment_timestamp")
        if (obj.commentUserAvatar != null) {
            jsonGenerator.B("comment_user_avatar", obj.commentUserAvatar)
        }
        if (obj.commentUserDisplayname != null) {
            jsonGenerator.B("comment_user_displayname", obj.commentUserDisplayname)
        }
        jsonGenerator.w(obj.commentUserId, "comment_user_id")
        // Booleans are always written, so false goes out explicitly.
        jsonGenerator.d("comments_allowed", obj.commentsAllowed)
        if (obj.detailImage != null) {
            jsonGenerator.B("detail_image", obj.detailImage)
        }
        if (obj.detailSubtitle != null) {
            jsonGenerator.B("detail_subtitle", obj.detailSubtitle)
        }
        if (obj.detailText != null) {
            jsonGenerator.B("detail_text", obj.detailText)
        }
        if (obj.detailTitle != null) {
            jsonGenerator.B("detail_title", obj.detailTitle)
        }
        if (obj.highlightedMsgAppLink != null) {
            jsonGenerator.B("highlighted_msg_app_link", obj.highlightedMsgAppLink)
        }
        if (obj.highlightedMsgText != null) {
            jsonGenerator.B("highlighted_msg_text", obj.highlightedMsgText)
        }
        if (obj.image != null) {
            jsonGenerator.B("image", obj.image)
        }
        jsonGenerator.w(obj.imageHeight, "image_height")
        jsonGenerator.w(obj.imageWidth, "image_width")
        if (obj.message != null) {
            jsonGenerator.B("message", obj.message)
        }
        // messageId is the only number that can be left out; it is written only when set.
        if (obj.messageId != null) {
            jsonGenerator.w(obj.messageId!!, "message_id")
        }
        jsonGenerator.w(obj.nrComments, "nr_comments")
        jsonGenerator.w(obj.nrLikes, "nr_likes")
        jsonGenerator.w(obj.order, "order")
        jsonGenerator.d("posted_by_employee", obj.postedByEmployee)
        jsonGenerator.w(obj.timestamp, "timestamp")
        jsonGenerator.w(obj.updateId, "update_id")
        if (obj.userAvatar != null) {
            jsonGenerator.B("user_avatar", obj.userAvatar)
        }
        if (obj.userDisplayname != null) {
            jsonGenerator.B("user_displayname", obj.userDisplayname)
        }
        jsonGenerator.w(obj.userId, "user_id")
        jsonGenerator.w(obj.userLiked, "user_liked")
        if (includeStartAndEndObject) {
            jsonGenerator.f()
        }
    }
}

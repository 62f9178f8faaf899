/*
 * Converts UserSettingsRequestBody to and from a flat JSON object with Moshi. When reading, each
 * key is matched against a fixed name table and its value goes into a local variable. Keys that
 * are absent leave their local null, and keys that are not recognised are skipped. The locals are
 * then passed to the constructor by name. When writing, all thirteen keys are emitted in one fixed
 * order. A single shared Integer adapter reads and writes every value.
 */
package velrato.android.common.domain.api.usersettings.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserSettingsRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserSettingsRequestBody>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson depend
     * on those positions. For example, "push_social_likes" is at index 10 and lands in branch 10.
     * Reordering the list without renumbering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "add_nutrition_exercise_calories",
        "push_social_profile_reaction",
        "push_social_new_follower",
        "push_social_private_message",
        "push_social_achievement",
        "push_social_comment_after_group_comment",
        "push_social_comment_after_blog_comment",
        "push_social_comment_after_group_msg",
        "push_social_comment_after_blog",
        "push_social_new_group_msg",
        "push_social_likes",
        "push_schedule_event_booking",
        "avatar_type"
    )

    /**
     * Boxed Integer is used so that JSON null maps to a null field. The field name passed here is
     * the first key's, but this one adapter serves all thirteen fields.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "add_nutrition_exercise_calories"
    )

    /**
     * The capacity of 45 equals the length of the text: 21 characters for "GeneratedJsonAdapter(",
     * 23 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(UserSettingsRequestBody)")
    }

    override fun fromJson(reader: JsonReader): UserSettingsRequestBody {
        reader.beginObject()
        // Every local starts as null, so a key missing from the input produces a null property
        // rather than an error.
        var add_nutrition_exercise_calories: Int? = null
        var push_social_profile_reaction: Int? = null
        var push_social_new_follower: Int? = null
        var push_social_private_message: Int? = null
        var push_social_achievement: Int? = null
        var push_social_comment_after_group_comment: Int? = null
        var push_social_comment_after_blog_comment: Int? = null
        var push_social_comment_after_group_msg: Int? = null
        var push_social_comment_after_blog: Int? = null
        var push_social_new_group_msg: Int? = null
        var push_social_likes: Int? = null
        var push_schedule_event_booking: Int? = null
        var avatar_type: Int? = null

        // If a key appears twice, its later value overwrites the earlier one. A value that is not
        // an integer makes integerAdapter throw and aborts the whole read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> add_nutrition_exercise_calories = integerAdapter.fromJson(reader)
                1 -> push_social_profile_reaction = integerAdapter.fromJson(reader)
                2 -> push_social_new_follower = integerAdapter.fromJson(reader)
                3 -> push_social_private_message = integerAdapter.fromJson(reader)
                4 -> push_social_achievement = integerAdapter.fromJson(reader)
                5 -> push_social_comment_after_group_comment = integerAdapter.fromJson(reader)
                6 -> push_social_comment_after_blog_comment = integerAdapter.fromJson(reader)
                7 -> push_social_comment_after_group_msg = integerAdapter.fromJson(reader)
                8 -> push_social_comment_after_blog = integerAdapter.fromJson(reader)
                9 -> push_social_new_group_msg = integerAdapter.fromJson(reader)
                10 -> push_social_likes = integerAdapter.fromJson(reader)
                11 -> push_schedule_event_booking = integerAdapter.fromJson(reader)
                12 -> avatar_type = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must also be consumed. Otherwise the next selectName call would
                    // land on that value instead of a name, and the reader would fall out of step.
                    reader.skipValue()
                }
            }
        }
        // This call consumes the closing brace and only succeeds once every name/value pair has
        // been read.
        reader.endObject()
        // Named arguments keep this mapping correct no matter what order the constructor
        // parameters are in.
        return UserSettingsRequestBody(
            add_nutrition_exercise_calories = add_nutrition_exercise_calories,
            push_social_profile_reaction = push_social_profile_reaction,
            push_social_new_follower = push_social_new_follower,
            push_social_private_message = push_social_private_message,
            push_social_achievement = push_social_achievement,
            push_social_comment_after_group_comment = push_social_comment_after_group_comment,
            push_social_comment_after_blog_comment = push_social_comment_after_blog_comment,
            push_social_comment_after_group_msg = push_social_comment_after_group_msg,
            push_social_comment_after_blog = push_social_comment_after_blog,
            push_social_new_group_msg = push_social_new_group_msg,
            push_social_likes = push_social_likes,
            push_schedule_event_booking = push_schedule_event_booking,
            avatar_type = avatar_type
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserSettingsRequestBody?) {
        // This adapter refuses a null top-level value. Callers that need null must wrap it with
        // nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All thirteen keys are written every time, even when a value is null. Whether a null
        // shows up as JSON null or is left out depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("add_nutrition_exercise_calories")
        integerAdapter.toJson(writer, value_.add_nutrition_exercise_calories)
        writer.name("push_social_profile_reaction")
        integerAdapter.toJson(writer, value_.push_social_profile_reaction)
        writer.name("push_social_new_follower")
        integerAdapter.toJson(writer, value_.push_social_new_follower)
        writer.name("push_social_private_message")
        integerAdapter.toJson(writer, value_.push_social_private_message)
        writer.name("push_social_achievement")
        integerAdapter.toJson(writer, value_.push_social_achievement)
        writer.name("push_social_comment_after_group_comment")
        integerAdapter.toJson(writer, value_.push_social_comment_after_group_comment)
        writer.name("push_social_comment_after_blog_comment")
        integerAdapter.toJson(writer, value_.push_social_comment_after_blog_comment)
        writer.name("push_social_comment_after_group_msg")
        integerAdapter.toJson(writer, value_.push_social_comment_after_group_msg)
        writer.name("push_social_comment_after_blog")
        integerAdapter.toJson(writer, value_.push_social_comment_after_blog)
        writer.name("push_social_new_group_msg")
        integerAdapter.toJson(writer, value_.push_social_new_group_msg)
        writer.name("push_social_likes")
        integerAdapter.toJson(writer, value_.push_social_likes)
        writer.name("push_schedule_event_booking")
        integerAdapter.toJson(writer, value_.push_schedule_event_booking)
        writer.name("avatar_type")
        integerAdapter.toJson(writer, value_.avatar_type)
        // Closes the object. It must match the beginObject above, or the writer is left in an
        // invalid nesting state.
        writer.endObject()
    }
}

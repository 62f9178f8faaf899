/*
 * Converts MemberNoteJsonModel to and from a JSON object with nine keys named like its properties.
 * fromJson reads the object key by key and dispatches on the index that selectName returns. It
 * keeps each value in a nullable local and builds the model only after endObject, so the order of
 * keys in the JSON does not matter. Every key except from_user_avatar and from_user_id is required
 * and may not be null. toJson writes all nine keys in a fixed order.
 */
package velrato.android.coaching.domain.api.note.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MemberNoteJsonModelJsonAdapter(moshi: Moshi) : JsonAdapter<MemberNoteJsonModel>() {

    /**
     * selectName returns a key's position in this list, so branches 0 to 8 in fromJson depend on
     * this order, and inserting a key here shifts every later index.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("note_id", "member_id", "timestamp", "note_text", "note_type",
            "from_user_avatar", "from_user_name", "from_user_id", "deleted")

    /**
     * This one Long adapter also serves member_id and timestamp, although it names only note_id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
            emptySet(), "note_id")

    /**
     * Shared by note_text, note_type and from_user_name, which are all required strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "note_text")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "from_user_avatar")

    /**
     * javaObjectType gives the boxed Long, so this adapter's type admits null for from_user_id,
     * whereas the required longs use the primitive type.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "from_user_id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet(), "deleted")

    /**
     * Capacity 41 equals the label length: 21 prefix characters, 19 for the type name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String =
            buildString(41) {
                append("GeneratedJsonAdapter(").append("MemberNoteJsonModel").append(')')
            }

    override fun fromJson(reader: JsonReader): MemberNoteJsonModel? {
        reader.beginObject()

        // All nine locals start as null so that, after the loop, a required one that is still null
        // marks a key the JSON never contained.
        var noteId: Long? = null
        var member_id: Long? = null
        var timestamp: Long? = null
        var noteText: String? = null
        var noteType: String? = null
        var fromUserAvatar: String? = null
        var fromUserName: String? = null
        var fromUserId: Long? = null
        var deleted: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and an explicit null throws
                    // here at once with the key and the reader's path.
                    noteId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note_id",
                    "note_id", reader)
                }
                1 -> {
                    member_id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("member_id",
                    "member_id", reader)
                }
                2 -> {
                    timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                    "timestamp", reader)
                }
                3 -> {
                    noteText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note_text",
                    "note_text", reader)
                }
                4 -> {
                    noteType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note_type",
                    "note_type", reader)
                }
                // An absent avatar key and a null avatar value both leave fromUserAvatar null, and
                // neither is an error.
                5 -> fromUserAvatar = nullableStringAdapter.fromJson(reader)
                6 -> {
                    fromUserName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "from_user_name", "from_user_name", reader)
                }
                // As with the avatar, the author id may be missing or null and is passed on as
                // null.
                7 -> fromUserId = nullableLongAdapter.fromJson(reader)
                8 -> {
                    deleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted",
                    "deleted", reader)
                }
            }
        }
        reader.endObject()
        // Example: an object with eight valid keys but no deleted key gets through the loop and
        // then fails here with a missing-property error naming deleted.
        return MemberNoteJsonModel(
                note_id = noteId ?: throw Util.missingProperty("note_id", "note_id", reader),
                member_id = member_id ?: throw Util.missingProperty("member_id", "member_id", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                note_text = noteText ?: throw Util.missingProperty("note_text", "note_text", reader),
                note_type = noteType ?: throw Util.missingProperty("note_type", "note_type", reader),
                from_user_avatar = fromUserAvatar,
                from_user_name = fromUserName ?: throw Util.missingProperty("from_user_name", "from_user_name",
                reader),
                from_user_id = fromUserId,
                deleted = deleted ?: throw Util.missingProperty("deleted", "deleted", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MemberNoteJsonModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Keys are written in the same order as the options list, although fromJson does not rely
        // on that order when reading.
        writer.beginObject()
        writer.name("note_id")
        longAdapter.toJson(writer, value.note_id)
        writer.name("member_id")
        longAdapter.toJson(writer, value.member_id)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("note_text")
        stringAdapter.toJson(writer, value.note_text)
        writer.name("note_type")
        stringAdapter.toJson(writer, value.note_type)
        writer.name("from_user_avatar")
        nullableStringAdapter.toJson(writer, value.from_user_avatar)
        writer.name("from_user_name")
        stringAdapter.toJson(writer, value.from_user_name)
        writer.name("from_user_id")
        nullableLongAdapter.toJson(writer, value.from_user_id)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value.deleted)
        writer.endObject()
    }
}

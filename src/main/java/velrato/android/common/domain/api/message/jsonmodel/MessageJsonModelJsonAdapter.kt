/*
 * Converts a JSON object to a MessageJsonModel and back, using fourteen snake_case keys and one
 * shared adapter each for Int, String and Boolean values, all obtained from the Moshi instance at
 * construction. fromJson matches each key against the options table by index, stores the value in
 * a local, and clears one bit in a mask for each key it sees. If every key was present, it calls
 * the primary constructor. Otherwise it calls the defaults constructor through reflection, caches
 * that constructor in a volatile field, and passes the mask so absent properties take their
 * declared defaults. toJson writes every property in the same key order.
 */
package velrato.android.common.domain.api.message.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter that converts JSON to a [MessageJsonModel] and vice-versa.
 */
class MessageJsonModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MessageJsonModel>() {
    /**
     * Each name's position here is the index selectName returns, the when-branch number in
     * fromJson and the mask bit that branch clears, so reordering or inserting a name means
     * renumbering branches and bits together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message_id", "message", "user_id",
            "user_avatar", "user_displayname", "nr_comments", "nr_likes", "user_liked", "timestamp", "video_url",
            "image", "image_width", "image_height", "posted_by_employee")

    /**
     * One adapter serves every Int key. The name passed here does not restrict which keys use it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "message_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "posted_by_employee")

    @Volatile
    private var cachedConstructor: Constructor<MessageJsonModel>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MessageJsonModel").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageJsonModel {
        // These are placeholders for keys that never appear. They are passed to the defaults
        // constructor, which ignores them wherever the mask bit is still set.
        var messageId: Int? = 0
        var message: String? = null
        var userId: Int? = 0
        var userAvatar: String? = null
        var userDisplayName: String? = null
        var nrComments: Int? = 0
        var nrLikes: Int? = 0
        var userLiked: Int? = 0
        var timestamp: Int? = 0
        var videoUrl: String? = null
        var image: String? = null
        var imageWidth: Int? = 0
        var imageHeight: Int? = 0
        var postedByEmployee: Boolean? = false
        // The mask starts with all 32 bits set, and branch i clears bit i. After all fourteen keys
        // the low 14 bits are zero, giving 0xffffc000. If only message and image (indices 1 and
        // 10) are missing, the mask is 0xffffc402.
        var mask = -0x1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values, including nested objects, are skipped rather
                    // than rejected.
                    reader.skipValue()
                }
                0 -> {
                    // If the adapter yields null for a known key, unexpectedNull throws instead of
                    // falling back to a default. A repeated key overwrites the earlier value and
                    // clears the same bit again.
                    messageId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message_id",
                            "message_id", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                            "message", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_id",
                            "user_id", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    userAvatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_avatar",
                            "user_avatar", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    userDisplayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "user_displayname", "user_displayname", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    nrComments = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nr_comments",
                            "nr_comments", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    nrLikes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nr_likes",
                            "nr_likes", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    userLiked = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_liked",
                            "user_liked", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    timestamp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                            "timestamp", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    videoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video_url",
                            "video_url", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
                            reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    imageWidth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image_width",
                            "image_width", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    imageHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image_height",
                            "image_height", reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    postedByEmployee = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("posted_by_employee", "posted_by_employee", reader)
                    mask = mask and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // All 14 fields were read: use the primary constructor, otherwise the defaults constructor.
        return if (mask == 0xffffc000.toInt()) {
            // Every variable was assigned a non-null adapter result here, so these casts only
            // narrow the nullable types.
            MessageJsonModel(
                    messageId as Int,
                    message as String,
                    userId as Int,
                    userAvatar as String,
                    userDisplayName as String,
                    nrComments as Int,
                    nrLikes as Int,
                    userLiked as Int,
                    timestamp as Int,
                    videoUrl as String,
                    image as String,
                    imageWidth as Int,
                    imageHeight as Int,
                    postedByEmployee as Boolean
            )
        } else {
            // The signature is the fourteen property types, then an Int mask and the marker type.
            // If MessageJsonModel has no constructor with exactly this signature,
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<MessageJsonModel> = this.cachedConstructor
                    ?: MessageJsonModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            String::class.java, Int::class.javaPrimitiveType, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.cachedConstructor = it }
            // The final null fills the marker slot. Mask bits that are still set tell the
            // constructor which parameters to replace with their declared defaults.
            localConstructor.newInstance(
                    messageId,
                    message,
                    userId,
                    userAvatar,
                    userDisplayName,
                    nrComments,
                    nrLikes,
                    userLiked,
                    timestamp,
                    videoUrl,
                    image,
                    imageWidth,
                    imageHeight,
                    postedByEmployee,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MessageJsonModel?) {
        // A null model is rejected here. Callers that need to write JSON null must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is always written, in the same order as options. Values that took defaults
        // during reading are therefore written back explicitly.
        writer.name("message_id")
        intAdapter.toJson(writer, value_.message_id)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("user_id")
        intAdapter.toJson(writer, value_.user_id)
        writer.name("user_avatar")
        stringAdapter.toJson(writer, value_.user_avatar)
        writer.name("user_displayname")
        stringAdapter.toJson(writer, value_.user_displayname)
        writer.name("nr_comments")
        intAdapter.toJson(writer, value_.nr_comments)
        writer.name("nr_likes")
        intAdapter.toJson(writer, value_.nr_likes)
        writer.name("user_liked")
        intAdapter.toJson(writer, value_.user_liked)
        writer.name("timestamp")
        intAdapter.toJson(writer, value_.timestamp)
        writer.name("video_url")
        stringAdapter.toJson(writer, value_.video_url)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("image_width")
        intAdapter.toJson(writer, value_.image_width)
        writer.name("image_height")
        intAdapter.toJson(writer, value_.image_height)
        writer.name("posted_by_employee")
        booleanAdapter.toJson(writer, value_.posted_by_employee)
        writer.endObject()
    }
}

/*
 * Converts MessagePutRequestBody to and from JSON with Moshi, delegating each field's value to a
 * String adapter. Reading matches names by their index in options, requires message, allows image
 * to be absent and skips any other name. Writing emits both names in a fixed order.
 */
package velrato.android.common.domain.api.message.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessagePutRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MessagePutRequestBody>() {
    /**
     * Index order here fixes the case numbers in fromJson: 0 is message, 1 is image.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "image")

    private val messageAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "message")

    private val imageAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "image")

    override fun fromJson(reader: JsonReader): MessagePutRequestBody {
        reader.beginObject()
        var message : String? = null
        var image : String? = null

        @Suppress("LoopToCallChain")
        while (reader.hasNext()) {
            // Returns -1 for any name not in options.
            when (reader.selectName(options)) {
                // An explicit JSON null for message fails here at once, before the
                // missing-property check below.
                0 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                1 -> image = imageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to keep the reader aligned on
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent message throws; absent image stays null. For example, {"message":"hi"} gives
        // image null, and {"image":"x"} throws.
        return MessagePutRequestBody(message = message ?: throw Util.missingProperty("message", "message", reader), image = image)
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter").append('(').append("MessagePutRequestBody").append(')')
    }

    override fun toJson(writer: JsonWriter, value: MessagePutRequestBody?) {
        if (value == null) {
            // Only a non-null body can be written; callers needing null must wrap the adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        // The image name is written on every call, whatever value.image holds.
        writer.name("image")
        imageAdapter.toJson(writer, value.image)
        writer.endObject()
    }
}

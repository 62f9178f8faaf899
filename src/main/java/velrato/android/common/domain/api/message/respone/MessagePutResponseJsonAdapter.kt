/*
 * Converts MessagePutResponse to and from a JSON object with one key, message_id, using Moshi's
 * streaming reader and writer. The number goes through a nullable Int adapter. A missing key, an
 * explicit null or extra unknown keys all still produce an object, with message_id left null where
 * no value was read.
 */
package velrato.android.common.domain.api.message.respone

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MessagePutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MessagePutResponse>() {
    /**
     * selectName returns this list's index of the matched name, so 0 means message_id and -1 means
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message_id")

    private val messageIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "message_id")

    override fun fromJson(reader: JsonReader): MessagePutResponse {
        var messageId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> messageId = messageIdAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If message_id appears twice, the later value overwrites the earlier one. If it never
        // appears, the property stays null.
        return MessagePutResponse(message_id = messageId)
    }

    override fun toJson(writer: JsonWriter, value_: MessagePutResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message_id")
        messageIdAdapter.toJson(writer, value_.message_id)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MessagePutResponse").append(')')
    }
}

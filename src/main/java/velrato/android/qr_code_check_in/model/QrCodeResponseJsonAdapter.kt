/*
 * Reads and writes QrCodeResponse as JSON through Moshi's streaming API. fromJson matches each key
 * against a fixed options table and hands the value to a String adapter or a nullable Long
 * adapter. It skips any unknown key, then builds the data class once the object closes. toJson
 * writes both fields in a fixed order.
 */
package velrato.android.qr_code_check_in.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QrCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<QrCodeResponse>() {
    /**
     * The index order here must match the branches in fromJson: 0 is qr_code, 1 is
     * valid_until_timestamp.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("qr_code", "valid_until_timestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "qr_code")

    /**
     * The boxed Long type gives an adapter that can hold null, so a JSON null timestamp is
     * accepted.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "valid_until_timestamp")

    override fun fromJson(reader: JsonReader): QrCodeResponse {
        var qr_code: String? = null
        var valid_until_timestamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for qr_code throws here; a missing qr_code key is caught only
                // after the loop.
                0 -> qr_code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qr_code", "qr_code",
                    reader)
                1 -> valid_until_timestamp = longAdapter.fromJson(reader)
                -1 -> {
                    // -1 means the key is not in options; both the name and its value must be
                    // consumed so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If qr_code never appeared, parsing fails here, while a missing timestamp simply stays
        // null.
        return QrCodeResponse(qr_code = qr_code ?: throw Util.missingProperty("qr_code", "qr_code", reader),
            valid_until_timestamp = valid_until_timestamp)
    }

    override fun toJson(writer: JsonWriter, value_: QrCodeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("qr_code")
        stringAdapter.toJson(writer, value_.qr_code)
        writer.name("valid_until_timestamp")
        longAdapter.toJson(writer, value_.valid_until_timestamp)
        writer.endObject()
    }

    /**
     * 36 is the exact length of "GeneratedJsonAdapter(QrCodeResponse)": 20 + 1 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter").append("(").append("QrCodeResponse").append(")")
        }
}

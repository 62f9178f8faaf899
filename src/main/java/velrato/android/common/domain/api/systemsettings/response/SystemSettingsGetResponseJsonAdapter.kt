/*
 * Converts a system settings reply between JSON and SystemSettingsGetResponse with Moshi's
 * streaming reader and writer. The child adapters are fetched from the Moshi instance once, at
 * construction, and reused on every call. Reading collects each known key into a nullable local.
 * After the object closes, it checks that all five keys were seen. Writing emits the same five
 * keys in a fixed order through the same child adapters, so written output reads back into an
 * equal response.
 */
package velrato.android.common.domain.api.systemsettings.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.systemsettings.jsonmodel.SystemSettingsJsonModel

class SystemSettingsGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SystemSettingsGetResponse>() {
    /**
     * The position of each name fixes the index selectName returns, from statuscode as 0 to result
     * as 4. Reordering these names without changing the when branches would route values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("statuscode",
            "statusmessage", "result_count", "timestamp", "result")

    private val statuscodeAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "statuscode")

    private val statusmessageAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "statusmessage")

    /**
     * Shared by result_count and timestamp, since both are Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "result_count")

    private val resultAdapter: JsonAdapter<SystemSettingsJsonModel> =
            moshi.adapter(SystemSettingsJsonModel::class.java, emptySet(), "result")

    override fun toString(): String = "GeneratedJsonAdapter(SystemSettingsGetResponse)"

    override fun fromJson(reader: JsonReader): SystemSettingsGetResponse {
        var statuscode: Int? = null
        var statusmessage: String? = null
        var result_count: Long? = null
        var timestamp: Long? = null
        var result: SystemSettingsJsonModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value in its local, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key gives -1, and its name and whole value are skipped, so extra
                    // fields from the server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    statuscode = statuscodeAdapter.fromJson(reader)
                    // A key that is present with an explicit JSON null fails here with
                    // unexpectedNull. This is separate from an absent key, which only fails after
                    // the loop.
                    if (statuscode == null) {
                        throw Util.unexpectedNull("statuscode", "statuscode", reader)
                    }
                }
                1 -> {
                    statusmessage = statusmessageAdapter.fromJson(reader)
                    if (statusmessage == null) {
                        throw Util.unexpectedNull("statusmessage", "statusmessage", reader)
                    }
                }
                2 -> {
                    result_count = longAdapter.fromJson(reader)
                    if (result_count == null) {
                        throw Util.unexpectedNull("result_count", "result_count", reader)
                    }
                }
                3 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                }
                4 -> {
                    result = resultAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("result", "result", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Any local still null here means its key never appeared. The elvis chain throws
        // missingProperty for the first such key in parameter order. For example, a body holding
        // only statuscode reports statusmessage as missing.
        return SystemSettingsGetResponse(
                statuscode = statuscode ?: throw Util.missingProperty("statuscode", "statuscode", reader),
                statusmessage = statusmessage ?: throw Util.missingProperty("statusmessage", "statusmessage",
                        reader),
                result_count = result_count ?: throw Util.missingProperty("result_count", "result_count", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SystemSettingsGetResponse?) {
        // The nullable parameter comes from the JsonAdapter signature. A null value is rejected
        // rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, regardless of the order they were read
        // in.
        writer.beginObject()
        writer.name("statuscode")
        statuscodeAdapter.toJson(writer, value_.statuscode)

        writer.name("statusmessage")
        statusmessageAdapter.toJson(writer, value_.statusmessage)

        writer.name("result_count")
        longAdapter.toJson(writer, value_.result_count)

        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)

        writer.name("result")
        resultAdapter.toJson(writer, value_.result)

        writer.endObject()
    }
}

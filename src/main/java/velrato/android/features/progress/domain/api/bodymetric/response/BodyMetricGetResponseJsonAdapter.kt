/*
 * Converts BodyMetricGetResponse to and from JSON with Moshi's streaming reader and writer. The
 * constructor fetches one delegate adapter per value type from the given Moshi instance, and the
 * long adapter is shared by result_count and timestamp. fromJson matches each key against a fixed
 * options table and collects the values in local nullable variables. It builds the response only
 * after the whole object is read, so the order of keys in the input does not matter. toJson writes
 * the five keys back in a fixed order.
 */
package velrato.android.features.progress.domain.api.bodymetric.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.features.progress.domain.api.bodymetric.jsonmodel.BodyMetricJsonModel

public class BodyMetricGetResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<BodyMetricGetResponse>() {
    /**
     * The index order here must match the when branches in fromJson, from statuscode at 0 through
     * result at 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("statuscode", "statusmessage",
            "result_count", "timestamp", "result")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "statuscode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "statusmessage")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "result_count")

    /**
     * Declared nullable because result may be absent or null, while the other four fields are
     * required.
     */
    private val listAdapter: JsonAdapter<List<BodyMetricJsonModel>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            BodyMetricJsonModel::class.java), emptySet(), "result")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("BodyMetricGetResponse").append(')') }

    override fun fromJson(reader: JsonReader): BodyMetricGetResponse {
        var statuscode: Int? = null
        var statusmessage: String? = null
        var result_count: Long? = null
        var timestamp: Long? = null
        var result: List<BodyMetricJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values, so extra fields never
            // fail the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails at once, unlike a missing key,
                // which only fails after the loop.
                0 -> statuscode = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("statuscode", "statuscode",
                        reader)
                1 -> statusmessage = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("statusmessage", "statusmessage",
                        reader)
                2 -> result_count = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("result_count", "result_count",
                        reader)
                3 -> timestamp = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("timestamp", "timestamp",
                        reader)
                // There is no null check here, so a null or absent result simply leaves the list
                // null.
                4 -> result = listAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A required field that is still null here means its key never appeared; the first such
        // field, in the order statuscode, statusmessage, result_count, timestamp, is the one
        // reported.
        return BodyMetricGetResponse(
                statuscode = statuscode ?:
                        throw Util.missingProperty("statuscode", "statuscode", reader),
                statusmessage = statusmessage ?:
                        throw Util.missingProperty("statusmessage", "statusmessage", reader),
                result_count = result_count ?:
                        throw Util.missingProperty("result_count", "result_count", reader),
                timestamp = timestamp ?:
                        throw Util.missingProperty("timestamp", "timestamp", reader)
                          ,
                result = result
        )
    }

    override fun toJson(writer: JsonWriter, value: BodyMetricGetResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statuscode")
        intAdapter.toJson(writer, value.statuscode)
        writer.name("statusmessage")
        stringAdapter.toJson(writer, value.statusmessage)
        writer.name("result_count")
        longAdapter.toJson(writer, value.result_count)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        // result is written even when it is null, so the key always appears in the output.
        writer.name("result")
        listAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}

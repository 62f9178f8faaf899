/*
 * Converts ElraLorGetResponse to and from a JSON object keyed statuscode, statusmessage,
 * result_count, timestamp and result. The value adapters are fetched from the Moshi instance once,
 * at construction, and both directions share them, with timestamp reusing the Long adapter.
 * fromJson gathers keys into nullable locals in any input order and builds the response only after
 * the object closes. toJson writes all five keys in a fixed order.
 */
package velrato.android.activity_core.domain.api.elralor.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.activity_core.domain.api.elralor.jsonmodel.ElraLorJsonModel

class ElraLorGetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ElraLorGetResponse>() {
    /**
     * The name order fixes the indices that selectName returns: 0 for statuscode through 4 for
     * result.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("statuscode", "statusmessage", "result_count",
                "timestamp", "result")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "statuscode")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "statusmessage")

    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "result_count")

    val listOfElraLorJsonModelAdapter:
            JsonAdapter<List<ElraLorJsonModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, ElraLorJsonModel::class.java), emptySet(), "result")

    override fun fromJson(reader: JsonReader): ElraLorGetResponse {
        // Each local stays null until its key is read, and a repeated key overwrites the earlier
        // value.
        var statuscode: Int? = null
        var statusmessage: String? = null
        var result_count: Long? = null
        var timestamp: Long? = null
        var result: List<ElraLorJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the first four keys fails here, before the rest
                // of the object is read.
                0 -> statuscode = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("statuscode", "statuscode", reader)
                1 -> statusmessage = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("statusmessage", "statusmessage", reader)
                2 -> result_count = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("result_count", "result_count", reader)
                3 -> timestamp = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timestamp", "timestamp", reader)
                // Only result accepts null, so an explicit null simply leaves it null.
                4 -> result = listOfElraLorJsonModelAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys not in options are skipped together with their whole value, so extra
                    // fields are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required keys fail only here, after endObject, and an absent result key gives
        // result = null.
        return ElraLorGetResponse(
            statuscode = statuscode ?: throw Util.missingProperty("statuscode", "statuscode", reader),
            statusmessage = statusmessage ?: throw Util.missingProperty("statusmessage", "statusmessage", reader),
            result_count = result_count ?: throw Util.missingProperty("result_count", "result_count", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            result = result
        )
    }

    override fun toJson(writer: JsonWriter, value_: ElraLorGetResponse?) {
        // Null input is rejected, so callers that need to write null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statuscode")
        intAdapter.toJson(writer, value_.statuscode)
        writer.name("statusmessage")
        stringAdapter.toJson(writer, value_.statusmessage)
        writer.name("result_count")
        longAdapter.toJson(writer, value_.result_count)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("result")
        // result is passed on unchanged, including null, to the list adapter.
        listOfElraLorJsonModelAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ElraLorGetResponse").append(')')
    }
}

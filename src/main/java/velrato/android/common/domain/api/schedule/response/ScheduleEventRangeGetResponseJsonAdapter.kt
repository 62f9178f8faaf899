/*
 * Converts ScheduleEventRangeGetResponse to and from JSON with Moshi. The constructor resolves one
 * delegate adapter per field type from the given Moshi instance, and fromJson and toJson share
 * those adapters and the name options. fromJson reads keys in any order into nullable locals and
 * skips unknown keys. It builds the response only after the object closes, and it fails if a
 * required field is absent or null. toJson writes all five keys in a fixed order, and it writes
 * result even when that value is null.
 */
package velrato.android.common.domain.api.schedule.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.schedule.jsonmodel.SchedeleEventJsonModelRetroFit

class ScheduleEventRangeGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduleEventRangeGetResponse>() {

    /**
     * The index of each name here is the matching case in the when of fromJson, so reordering
     * these names would route values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("statuscode", "statusmessage", "result_count", "timestamp", "result")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "statuscode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "statusmessage")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "result_count")

    /**
     * The result field takes whatever this adapter returns, including null, with no check.
     */
    private val nullableListOfSchedeleEventJsonModelRetroFitAdapter:
            JsonAdapter<List<SchedeleEventJsonModelRetroFit>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SchedeleEventJsonModelRetroFit::class.java
            ), emptySet(), "result"
        )

    override fun toString(): String =
        buildString(capacity = 51) {
            append("GeneratedJsonAdapter(").append("ScheduleEventRangeGetResponse").append(')')
        }

    @Suppress("ReplaceNotNullAssertionWithElvisReturn")
    override fun fromJson(reader: JsonReader): ScheduleEventRangeGetResponse {
        // Each local stays null until its key is seen, so a null after the loop means the key was
        // missing.
        var statuscode: Int? = null
        var statusmessage: String? = null
        var result_count: Long? = null
        var timestamp: Long? = null
        var result: List<SchedeleEventJsonModelRetroFit>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                // A statuscode that is present but JSON null fails here with unexpectedNull, which
                // differs from the missingProperty error raised later when the key is absent.
                0 -> statuscode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "statuscode", "statuscode", reader
                )
                1 -> statusmessage =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "statusmessage", "statusmessage", reader
                    )
                2 -> result_count =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "result_count", "result_count", reader
                    )
                3 -> timestamp =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timestamp", "timestamp", reader
                    )
                // Unlike the other four fields, result has no null check, so both a null value and
                // an absent key leave it null.
                4 -> result = nullableListOfSchedeleEventJsonModelRetroFitAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next name; for example,
                    // {"extra":[1,2],"statuscode":200} still reaches statuscode.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value read wins because each case overwrites its local.
        return ScheduleEventRangeGetResponse(
            statuscode = statuscode ?: throw Util.missingProperty("statuscode", "statuscode",
                reader),
            statusmessage = statusmessage ?: throw Util.missingProperty("statusmessage",
                "statusmessage", reader),
            result_count = result_count ?: throw Util.missingProperty("result_count", "result_count",
                reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            result = result
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScheduleEventRangeGetResponse?) {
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
        nullableListOfSchedeleEventJsonModelRetroFitAdapter.toJson(writer, value_.result)
        writer.endObject()
    }
}

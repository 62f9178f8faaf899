/*
 * Reads and writes ScheduleFilterGetResponse as a JSON object whose only known key is result.
 * fromJson walks the object, passes the result value to an adapter resolved from Moshi at
 * construction, and ignores every other key. Both a JSON null and a missing result end in an
 * exception, so a returned response always carries a filter model. toJson rejects a null response
 * and emits exactly one key.
 */
package velrato.android.common.domain.api.schedule.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.schedule.jsonmodel.ScheduleFilterJsonModel

class ScheduleFilterGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduleFilterGetResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val scheduleFilterJsonModelAdapter: JsonAdapter<ScheduleFilterJsonModel> =
        moshi.adapter(ScheduleFilterJsonModel::class.java, emptySet(), "result")

    override fun toString(): String =
        buildString(capacity = 47) {
            append("GeneratedJsonAdapter(").append("ScheduleFilterGetResponse").append(')')
        }

    @Suppress("ReplaceNotNullAssertionWithElvisReturn")
    override fun fromJson(reader: JsonReader): ScheduleFilterGetResponse {
        // Stays null until result is read, which lets the final check detect an absent key.
        var result: ScheduleFilterJsonModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = scheduleFilterJsonModelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("result", "result", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and the value together, as in {"status":1,"result":{}},
                    // moves past status so that result is still matched.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScheduleFilterGetResponse(
            result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScheduleFilterGetResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("result")
        scheduleFilterJsonModelAdapter.toJson(writer, value_.result)
        writer.endObject()
    }
}

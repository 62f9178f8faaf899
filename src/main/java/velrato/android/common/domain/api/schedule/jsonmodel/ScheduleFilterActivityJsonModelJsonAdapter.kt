/*
 * Converts ScheduleFilterActivityJsonModel to and from a JSON object with a single activity_id
 * field. fromJson scans every name, keeps activity_id and skips the rest, then fails if
 * activity_id was never set. toJson always writes that one field.
 */
package velrato.android.common.domain.api.schedule.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduleFilterActivityJsonModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<ScheduleFilterActivityJsonModel>() {
    /**
     * selectName returns 0 for activity_id and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activity_id")
    private val activityIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "activity_id")

    override fun fromJson(reader: JsonReader): ScheduleFilterActivityJsonModel {
        var activity_id: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and a null result is rejected at
                // once.
                0 -> activity_id = activityIdAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("activity_id", "activity_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {} ends with activity_id still null, so missingProperty throws here.
        return ScheduleFilterActivityJsonModel(activity_id ?:
                throw Util.missingProperty("activity_id", "activity_id", reader))
    }

    override fun toJson(writer: JsonWriter, value: ScheduleFilterActivityJsonModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("activity_id")
        activityIdAdapter.toJson(writer, value.activity_id)
        writer.endObject()
    }

    override fun toString(): String {
        // 53 is the exact length of the result: 21 + 31 + 1 characters.
        return buildString(53) {
            append("GeneratedJsonAdapter(").append("ScheduleFilterActivityJsonModel").append(')')
        }
    }
}

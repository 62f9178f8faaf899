/*
 * Maps TrainingSessionHeartRateJsonModel to and from a two-key JSON object, hr and ts, both
 * integers. One Int adapter from Moshi decodes and encodes both values. Reading ignores
 * unrecognised keys and requires both known keys to be present and non-null before the model is
 * built. Writing always emits hr first, then ts.
 */
package velrato.android.common.domain.api.trainingsession.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrainingSessionHeartRateJsonModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrainingSessionHeartRateJsonModel>() {
    /**
     * hr maps to index 0 and ts to index 1 in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hr", "ts")

    /**
     * Named for hr, but reused for ts because both fields are Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "hr")

    override fun toString(): String = "GeneratedJsonAdapter(TrainingSessionHeartRateJsonModel)"

    override fun fromJson(reader: JsonReader): TrainingSessionHeartRateJsonModel {
        var hr: Int? = null
        var ts: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hr = intAdapter.fromJson(reader)
                    if (hr == null) {
                        throw Util.unexpectedNull("hr", "hr", reader)
                    }
                }
                1 -> {
                    // ts is read as an Int, so a number with a fraction or outside the Int range
                    // makes reading fail rather than being narrowed.
                    ts = intAdapter.fromJson(reader)
                    if (ts == null) {
                        throw Util.unexpectedNull("ts", "ts", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"ts":5} ends the loop with hr still null, so missingProperty is thrown for hr.
        return TrainingSessionHeartRateJsonModel(
                hr = hr ?: throw Util.missingProperty("hr", "hr", reader),
                ts = ts ?: throw Util.missingProperty("ts", "ts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrainingSessionHeartRateJsonModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("hr")
        intAdapter.toJson(writer, value_.hr)

        writer.name("ts")
        intAdapter.toJson(writer, value_.ts)

        writer.endObject()
    }
}

/*
 * Reads and writes a pause as a JSON object with two required long keys, ts_start and ts_end,
 * using one primitive long adapter from Moshi for both. fromJson ignores unknown keys and rejects
 * an explicit null on either key. It also throws when either key is absent. toJson writes both
 * keys in a fixed order.
 */
package velrato.android.common.domain.api.trainingsession.jsonmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
public class TrainingSessionPauseJsonModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TrainingSessionPauseJsonModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ts_start", "ts_end")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "ts_start")

    /**
     * Capacity 51 is the exact length of GeneratedJsonAdapter(TrainingSessionPauseJsonModel): 21 +
     * 29 + 1 characters.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("TrainingSessionPauseJsonModel")
            append(')') }

    /**
     * Neither parameter has a default, so there is no mask or reflective path and the primary
     * constructor is called once the object closes.
     */
    override fun fromJson(reader: JsonReader): TrainingSessionPauseJsonModel {
        var ts_start: Long? = null
        var ts_end: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value; a null fails here, while an absent
                // key fails after endObject.
                0 -> ts_start = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts_start", "ts_start", reader)
                1 -> ts_end = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts_end", "ts_end", reader)
            }
        }
        reader.endObject()
        return TrainingSessionPauseJsonModel(
            ts_start = ts_start ?: throw Util.missingProperty("ts_start", "ts_start", reader),
            ts_end = ts_end ?: throw Util.missingProperty("ts_end", "ts_end", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrainingSessionPauseJsonModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ts_start")
        longAdapter.toJson(writer, value_.ts_start)
        writer.name("ts_end")
        longAdapter.toJson(writer, value_.ts_end)
        writer.endObject()
    }
}

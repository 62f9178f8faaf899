/*
 * Converts TrainingSessionGpsPointJsonModel to and from a JSON object with the keys lat, lng, alt
 * and ts. Reading matches each key against a fixed options table and stores the value in a
 * nullable local. The model is built only after the object closes, so every key must be present
 * with a non-null value. Writing emits the same four keys in a fixed order. The Int and Long
 * delegate adapters are fetched from the Moshi instance once, when the adapter is constructed.
 */
package velrato.android.common.domain.api.gpstracking.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrainingSessionGpsPointJsonModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrainingSessionGpsPointJsonModel>() {

    /**
     * selectName returns a key's index in this list, so the order must match the 0 to 3 branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng", "alt", "ts")

    /**
     * One Int adapter serves lat, lng and alt.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "lat"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "ts"
    )

    override fun fromJson(reader: JsonReader): TrainingSessionGpsPointJsonModel {
        // Each local stays null until its key is read; null after the loop means the key never
        // appeared.
        var lat: Int? = null
        var lng: Int? = null
        var alt: Int? = null
        var ts: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // With -1 the name is not consumed, so both the name and its value are
                    // skipped, and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here, separately from an absent key. A repeated key
                // simply overwrites the earlier value.
                0 -> lat = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                1 -> lng = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                2 -> alt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alt", "alt", reader)
                3 -> ts = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts", reader)
            }
        }
        reader.endObject()

        // For example, input {"lat":1,"lng":2,"alt":3} reaches this point with ts still null, and
        // missingProperty throws.
        return TrainingSessionGpsPointJsonModel(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
            alt = alt ?: throw Util.missingProperty("alt", "alt", reader),
            ts = ts ?: throw Util.missingProperty("ts", "ts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrainingSessionGpsPointJsonModel?) {
        // A null model cannot be written as JSON null here; callers must use nullSafe() for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        intAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        intAdapter.toJson(writer, value_.lng)
        writer.name("alt")
        intAdapter.toJson(writer, value_.alt)
        writer.name("ts")
        longAdapter.toJson(writer, value_.ts)
        writer.endObject()
    }

    /**
     * The capacity is exactly the output length: 21 + 32 + 1 = 54 characters.
     */
    override fun toString() = buildString(54) {
        append("GeneratedJsonAdapter(").append("TrainingSessionGpsPointJsonModel").append(')')
    }
}

/*
 * Converts TrainingSessionGpsStartPointJsonModel to and from a JSON object with the keys lat, lng
 * and alt. Reading collects each matched key into a nullable local and skips unknown keys. The
 * model is constructed after the object closes, and an absent key or a null value throws. Writing
 * emits lat, lng and alt in that order. Double and Int delegate adapters come from the Moshi
 * instance once, at construction.
 */
package velrato.android.common.domain.api.gpstracking.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrainingSessionGpsStartPointJsonModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrainingSessionGpsStartPointJsonModel>() {

    /**
     * The indexes 0 to 2 returned by selectName follow this order and drive the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng", "alt")

    /**
     * Both lat and lng share this Double adapter.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType!!,
        emptySet(),
        "lat"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "alt"
    )

    override fun fromJson(reader: JsonReader): TrainingSessionGpsStartPointJsonModel {
        // A null local after the loop marks a key that never appeared.
        var lat: Double? = null
        var lng: Double? = null
        var alt: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and its value are
                    // both skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null value throws immediately; if a key repeats, the last value wins.
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                2 -> alt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alt", "alt", reader)
            }
        }
        reader.endObject()

        // For example, {"lat":1.5,"lng":2.5} leaves alt null, so missingProperty("alt") throws.
        return TrainingSessionGpsStartPointJsonModel(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
            alt = alt ?: throw Util.missingProperty("alt", "alt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrainingSessionGpsStartPointJsonModel?) {
        // Writing a null model fails; nullSafe() is needed to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("alt")
        intAdapter.toJson(writer, value_.alt)
        writer.endObject()
    }

    /**
     * 59 is the exact output length: 21 + 37 + 1 characters.
     */
    override fun toString() = buildString(59) {
        append("GeneratedJsonAdapter(").append("TrainingSessionGpsStartPointJsonModel").append(')')
    }
}

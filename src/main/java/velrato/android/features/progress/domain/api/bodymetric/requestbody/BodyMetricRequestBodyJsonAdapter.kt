/*
 * Converts BodyMetricRequestBody to and from JSON with Moshi, handing each field to a per-type
 * adapter obtained once at construction. Writing emits all six keys in a fixed order. Reading
 * fills nullable locals while scanning keys in any order, then checks that every required field
 * was present before building the object. Unknown keys are skipped, so extra fields in a payload
 * never fail a read.
 */
package velrato.android.features.progress.domain.api.bodymetric.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BodyMetricRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<BodyMetricRequestBody>() {

    /**
     * selectName returns positions in this list, so the when branches below depend on its order;
     * reordering names without renumbering branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "timestamp", "type", "unit", "value", "manual");

    /**
     * The name argument only labels errors; this adapter serves both user_id and timestamp, just
     * as stringAdapter serves both type and value.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "user_id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "unit"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "manual"
    )


    override fun toJson(writer: JsonWriter, value_: BodyMetricRequestBody?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("user_id")
        longAdapter.toJson(writer, value.user_id)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("unit")
        nullableStringAdapter.toJson(writer, value.unit)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("manual")
        booleanAdapter.toJson(writer, value.manual)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BodyMetricRequestBody? {
        var user_id: Long? = null
        var timestamp: Long? = null
        var type: String? = null
        var unit: String? = null
        var value_: String? = null
        var manual: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> user_id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_id", "user_id", reader)
                1 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // Only unit accepts an explicit JSON null; a missing unit key also leaves it null.
                3 -> unit = nullableStringAdapter.fromJson(reader)
                4 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                5 -> manual = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manual", "manual", reader)
            }
        }
        reader.endObject()

        // Missing required keys fail here, after the whole object is consumed; for example, a
        // payload lacking manual throws even if every other field parsed.
        user_id = user_id ?: throw Util.missingProperty("user_id", "user_id", reader)
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
        type = type ?: throw Util.missingProperty("type", "type", reader)
        value_ = value_ ?: throw Util.missingProperty("value__", "value", reader)
        manual = manual ?: throw Util.missingProperty("manual", "manual", reader)

        return BodyMetricRequestBody(user_id, timestamp, type, unit, value_, manual)
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter("+("BodyMetricRequestBody" + ")").toString()
    }
}

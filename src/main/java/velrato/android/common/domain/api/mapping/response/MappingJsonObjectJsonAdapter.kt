/*
 * Reads and writes MappingJsonObject as a JSON object with keys "type" and "id", passing each
 * value to a String or primitive long adapter taken from Moshi. Parsing collects both values into
 * nullable locals, skips unrecognized keys, and builds the object only if both arrived non-null,
 * so key order in the input does not matter. Writing always puts "type" before "id".
 */
package velrato.android.common.domain.api.mapping.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MappingJsonObjectJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MappingJsonObject>() {
    /**
     * The order of names sets the indices: selectName returns 0 for "type" and 1 for "id",
     * matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )

    /**
     * Looked up by the primitive long class, since id is a non-null Long in the model.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "id",
        )

    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(MappingJsonObject)")
        }

    override fun fromJson(reader: JsonReader): MappingJsonObject {
        var type: String? = null
        // Kept nullable so a missing key can be told apart from a real id of 0.
        var id: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                }

                1 -> {
                    id =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                }
            }
        }
        reader.endObject()
        // Example: {"id":5} fails here with missingProperty for type, while {"type":"x","id":null}
        // has already failed inside the loop with unexpectedNull.
        return MappingJsonObject(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MappingJsonObject?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        longAdapter.toJson(
            writer,
            value.id,
        )
        writer.endObject()
    }
}

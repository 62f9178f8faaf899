/*
 * Converts between JSON objects and FocusJsonModel with Moshi for the keys ID, Code and Name, all
 * required and non-null. fromJson reads each known key into a local and skips unknown ones. When
 * the object ends, it builds the model directly, because no property has a default and no mask is
 * needed. toJson always writes the three keys in the same order.
 */
package velrato.android.features.vod.domain.api.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FocusJsonModelJsonAdapter(moshi: Moshi) : JsonAdapter<FocusJsonModel>() {
    /**
     * Positions 0, 1 and 2 are the selectName results matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ID", "Code", "Name")

    private val idAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "ID")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "Code")

    /**
     * Capacity 36 equals the 21 + 14 + 1 characters appended.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FocusJsonModel").append(')')
    }

    override fun fromJson(reader: JsonReader): FocusJsonModel? {
        var iD: Int? = null
        var code: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 marks a key not in options; its name and value are both skipped so
            // the reader stays aligned.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    iD = idAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here; a key that never appears is caught
                    // below by missingProperty.
                    if (iD == null) {
                        throw Util.unexpectedNull("ID", "ID", reader)
                    }
                }
                1 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("Code", "Code", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("Name", "Name", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example, {"ID":3,"Code":"x"} leaves name null, so missingProperty is thrown for
        // Name.
        return FocusJsonModel(
                iD ?: throw Util.missingProperty("ID", "ID", reader),
                code ?: throw Util.missingProperty("Code", "Code", reader),
                name ?: throw Util.missingProperty("Name", "Name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FocusJsonModel?) {
        if (value_ == null) {
            // Null values must be handled by wrapping the adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ID")
        idAdapter.toJson(writer, value_.ID)

        writer.name("Code")
        stringAdapter.toJson(writer, value_.Code)

        writer.name("Name")
        stringAdapter.toJson(writer, value_.Name)

        writer.endObject()
    }
}

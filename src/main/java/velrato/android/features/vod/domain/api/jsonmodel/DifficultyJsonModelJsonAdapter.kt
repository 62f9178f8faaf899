/*
 * Maps DifficultyJsonModel to a JSON object with the keys ID, Code and Name, and back. Reading
 * matches each key against options by position. ID goes through the Int adapter, and Code and Name
 * share one String adapter. Unrecognised keys are dropped. A JSON null throws at once, and a key
 * that never appears throws after the object closes. Writing emits ID, Code and Name in that
 * order, and a null model throws.
 */
package velrato.android.features.vod.domain.api.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DifficultyJsonModelJsonAdapter(moshi: Moshi) : JsonAdapter<DifficultyJsonModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ID",
            "Code",
            "Name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "ID")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "Code")

    override fun fromJson(reader: JsonReader): DifficultyJsonModel {
        var ID: Int? = null
        var Code: String? = null
        var Name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the order given to Options.of, and -1 means the key is not among
            // the three.
            when (reader.selectName(options)) {
                0 -> ID = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ID", "ID",
                        reader)
                1 -> Code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Code",
                        "Code", reader)
                2 -> Name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Name",
                        "Name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and then its whole value are consumed, so the loop resumes at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field must have been seen once, so {"ID":1,"Name":"a"} throws for Code.
        return DifficultyJsonModel(
                ID = ID ?: throw Util.missingProperty("ID", "ID", reader),
                Code = Code ?: throw Util.missingProperty("Code", "Code", reader),
                Name = Name ?: throw Util.missingProperty("Name", "Name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DifficultyJsonModel?) {
        // To write a null model, callers need the nullSafe wrapper around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ID")
        intAdapter.toJson(writer, value_.ID)
        writer.name("Code")
        stringAdapter.toJson(writer, value_.Code)
        writer.name("Name")
        stringAdapter.toJson(writer, value_.Name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DifficultyJsonModel)"
}

/*
 * Converts MedicalInfoPostResponseJsonModel to and from a JSON object with one required string
 * key, "guid". fromJson skips unknown keys and fails on a null or absent guid. toJson writes the
 * object back with that single key.
 */
package velrato.android.coaching.domain.api.medicalinfo.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MedicalInfoPostResponseJsonModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MedicalInfoPostResponseJsonModel>() {
    /**
     * "guid" is index 0; selectName returns -1 for every other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "guid")

    public override fun fromJson(reader: JsonReader): MedicalInfoPostResponseJsonModel {
        // Remains null only if no "guid" key is read, which the check after the loop turns into an
        // error.
        var guid0: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Extra keys in the response are ignored along with their values.
                    reader.skipValue()
                }
                0 -> {
                    guid0 = stringAdapter.fromJson(reader)
                    // An explicit "guid": null fails here with a JsonDataException, before the
                    // rest of the object is read.
                    if (guid0 == null) {
                        throw Util.unexpectedNull("guid", "guid", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Distinguishes an absent key from a null one: {} passes the loop and fails here.
        if (guid0 == null) {
            throw Util.missingProperty("guid", "guid", reader)
        }
        return MedicalInfoPostResponseJsonModel(
            guid = guid0
        )
    }

    public override fun toJson(writer: JsonWriter, value_: MedicalInfoPostResponseJsonModel?) {
        // Writing a null model throws; wrap the adapter in nullSafe() to emit JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.endObject()
    }

    /**
     * 54 = 21 prefix characters + 32 for "MedicalInfoPostResponseJsonModel" + 1 for ')'.
     */
    public override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("MedicalInfoPostResponseJsonModel")
            append(')')
        }
}

/*
 * Converts MedicalInfoPostResponse to and from a JSON object whose only recognised key is result,
 * and hands the nested object to the adapter Moshi supplies for MedicalInfoPostResponseJsonModel.
 * Unlike the list response, result is required here. fromJson throws if the key is absent or its
 * value is null. Other keys are skipped.
 */
package velrato.android.coaching.domain.api.medicalinfo.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import velrato.android.coaching.domain.api.medicalinfo.jsonmodel.MedicalInfoPostResponseJsonModel

class MedicalInfoPostResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MedicalInfoPostResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val medicalInfoPostResponseJsonModelAdapter:
            JsonAdapter<MedicalInfoPostResponseJsonModel> =
            moshi.adapter(MedicalInfoPostResponseJsonModel::class.java, emptySet(), "result")

    /**
     * Capacity 45 matches the label length: 21 prefix characters, 23 for the type name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String =
            buildString(45) {
                append("GeneratedJsonAdapter(").append("MedicalInfoPostResponse").append(')')
            }

    override fun fromJson(reader: JsonReader): MedicalInfoPostResponse? {
        reader.beginObject()

        // The local is nullable while reading so that a key the JSON never contained shows up
        // after the loop and raises the missing-property error there.
        var result: MedicalInfoPostResponseJsonModel? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present but null fails here at once, with the key and the
                    // reader's path. It does not fall through to the later missing-property check.
                    result = medicalInfoPostResponseJsonModelAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("result", "result", reader)
                }
            }
        }
        reader.endObject()
        return MedicalInfoPostResponse(
                result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MedicalInfoPostResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("result")
        medicalInfoPostResponseJsonModelAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}

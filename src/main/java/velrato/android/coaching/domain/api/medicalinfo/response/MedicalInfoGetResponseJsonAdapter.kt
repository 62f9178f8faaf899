/*
 * Reads and writes MedicalInfoGetResponse as a JSON object whose only recognised key is result,
 * and hands the list contents to the Moshi adapter for a MutableList of MedicalInfoJsonModel. Keys
 * it does not know are skipped. A response built from JSON that lacks result, or has null there,
 * has a null result instead of failing.
 */
package velrato.android.coaching.domain.api.medicalinfo.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import velrato.android.coaching.domain.api.medicalinfo.jsonmodel.MedicalInfoJsonModel

class MedicalInfoGetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MedicalInfoGetResponse>() {
    /**
     * selectName returns 0 for the key result and -1 for any other key, which is what the when in
     * fromJson branches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val nullableMutableListOfMedicalInfoJsonModelAdapter:
            JsonAdapter<MutableList<MedicalInfoJsonModel>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, MedicalInfoJsonModel::class.java),
            emptySet(), "result")

    /**
     * Capacity 44 is exactly the label length: 21 characters of prefix, 22 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String =
            buildString(44) {
                append("GeneratedJsonAdapter(").append("MedicalInfoGetResponse").append(')')
            }

    override fun fromJson(reader: JsonReader): MedicalInfoGetResponse? {
        reader.beginObject()

        var result: MutableList<MedicalInfoJsonModel>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Whatever the list adapter returns is stored without a null check, and a repeated
                // result key overwrites the earlier value.
                0 -> result = nullableMutableListOfMedicalInfoJsonModelAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return MedicalInfoGetResponse(
                result = result
        )
    }

    override fun toJson(writer: JsonWriter, value: MedicalInfoGetResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("result")
        nullableMutableListOfMedicalInfoJsonModelAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}

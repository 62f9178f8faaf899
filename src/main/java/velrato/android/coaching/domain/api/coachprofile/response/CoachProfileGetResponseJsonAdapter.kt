/*
 * Reads and writes CoachProfileGetResponse with Moshi's streaming reader and writer. A list
 * adapter decodes the "result" array, unknown keys are skipped, and a null or absent result is
 * allowed.
 */
package velrato.android.coaching.domain.api.coachprofile.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import velrato.android.coaching.domain.api.coachprofile.jsonmodel.CoachProfileJsonModel

class CoachProfileGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CoachProfileGetResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    /**
     * The parameterized List<CoachProfileJsonModel> type is needed because List::class alone
     * carries no element type.
     */
    private val resultAdapter: JsonAdapter<List<CoachProfileJsonModel>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, CoachProfileJsonModel::class.java), emptySet(), "result")

    override fun fromJson(reader: JsonReader): CoachProfileGetResponse {
        var result: List<CoachProfileJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike the detail adapter, a null value is kept as null rather than rejected.
                0 -> result = resultAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key also passes through, so {} yields result = null.
        return CoachProfileGetResponse(
                result = result
        )
    }

    override fun toJson(writer: JsonWriter, value: CoachProfileGetResponse?) {
        if (value == null) {
            // Null values are refused; wrapping the adapter with nullSafe() writes JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter").append("(CoachProfileGetResponse)")
    }
}

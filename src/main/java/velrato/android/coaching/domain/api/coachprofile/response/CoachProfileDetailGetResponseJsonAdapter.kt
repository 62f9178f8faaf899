/*
 * Reads and writes CoachProfileDetailGetResponse with Moshi's streaming JSON reader and writer.
 * fromJson walks the object's keys and hands the "result" value to a nested CoachProfileJsonModel
 * adapter. It skips every other key and rejects a null or absent result. toJson writes that one
 * field back.
 */
package velrato.android.coaching.domain.api.coachprofile.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import velrato.android.coaching.domain.api.coachprofile.jsonmodel.CoachProfileJsonModel

class CoachProfileDetailGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CoachProfileDetailGetResponse>() {
    /**
     * selectName returns 0 for "result" and -1 for any key not in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    private val resultAdapter: JsonAdapter<CoachProfileJsonModel> =
            moshi.adapter(CoachProfileJsonModel::class.java, emptySet(), "result")

    override fun fromJson(reader: JsonReader): CoachProfileDetailGetResponse {
        var result: CoachProfileJsonModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "result": null throws a JsonDataException here instead of building a
                // response.
                0 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result",
                                reader)
                -1 -> {
                    // Both the name and its value must be skipped so the reader lands on the next
                    // key, e.g. {"meta":1,"result":{}} skips meta.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body without a "result" key, such as {}, throws here.
        return CoachProfileDetailGetResponse(
                result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CoachProfileDetailGetResponse?) {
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

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter").append("(CoachProfileDetailGetResponse)")
    }
}

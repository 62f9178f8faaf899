/*
 * Reads and writes BodyMetricPutResponse as a JSON object whose only recognised key is result.
 * That value is delegated to an adapter for BodyMetricPutResultJsonModel obtained from the given
 * Moshi instance. Any other keys are skipped on input, and the output contains only the result
 * key.
 */
package velrato.android.features.progress.domain.api.bodymetric.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import velrato.android.features.progress.domain.api.bodymetric.jsonmodel.BodyMetricPutResultJsonModel

public class BodyMetricPutResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<BodyMetricPutResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val resultAdapter: JsonAdapter<BodyMetricPutResultJsonModel> =
            moshi.adapter(BodyMetricPutResultJsonModel::class.java, emptySet(), "result")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("BodyMetricPutResponse").append(')') }

    override fun fromJson(reader: JsonReader): BodyMetricPutResponse {
        var result: BodyMetricPutResultJsonModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // result is required: an explicit null fails here, while a missing key fails when
                // the response is built below.
                0 -> result = resultAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("result", "result", reader)
            }
        }
        reader.endObject()
        // For example, {"status":1} passes the loop with result still null and then throws a
        // missing-property error.
        return BodyMetricPutResponse(
                result = result ?:
                        throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BodyMetricPutResponse?) {
        // Null values are refused instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}

/*
 * Converts FoodPlanPutResponse to and from JSON with Moshi. The only field read is "result", and
 * all other names are skipped. The result must be present and non-null, otherwise fromJson throws.
 * toJson writes the same single field.
 */
package velrato.android.common.domain.api.foodplan.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.foodplan.jsonmodel.FoodPlanPutResultJsonModel

class FoodPlanPutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FoodPlanPutResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "result"
    )

    private val resultAdapter: JsonAdapter<FoodPlanPutResultJsonModel> = moshi.adapter(FoodPlanPutResultJsonModel :: class.java, emptySet(), "result")

    override fun fromJson(reader: JsonReader): FoodPlanPutResponse {
        var result: FoodPlanPutResultJsonModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "result". Any other name returns -1 and is skipped together with its
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null result fails immediately. A missing result is caught when the
                // response is built.
                0 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
            }
        }
        reader.endObject()
        return FoodPlanPutResponse(
            result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FoodPlanPutResponse?) {
        // A null value is rejected here; writing one needs the adapter to be wrapped with
        // nullSafe.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("result")

        resultAdapter.toJson(writer, value_.result)

        writer.endObject()
    }

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("FoodPlanPutResponse").append(')') }
}

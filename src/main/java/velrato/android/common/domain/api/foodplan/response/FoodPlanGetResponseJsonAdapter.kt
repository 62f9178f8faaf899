/*
 * Converts FoodPlanGetResponse to and from JSON with Moshi. fromJson reads the fields in any order
 * into nullable locals, skips unknown names, and then builds the response. It throws if a required
 * field is missing or is an explicit null. Only result may be absent or null. toJson always writes
 * all five names, in a fixed order.
 */
package velrato.android.common.domain.api.foodplan.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.foodplan.jsonmodel.FoodPlanJsonModel

class FoodPlanGetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FoodPlanGetResponse>() {

    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "statuscode",
        "statusmessage",
        "result_count",
        "timestamp",
        "result"
    )

    private val statuscodeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "statuscode")

    private val statusmessageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "statusmessage")

    private val resultCountAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "result_count")

    /**
     * The result list is adapted from a List type parameterised with FoodPlanJsonModel.
     */
    private val resultAdapter: JsonAdapter<List<FoodPlanJsonModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, FoodPlanJsonModel::class.java), emptySet(), "result")

    override fun fromJson(reader: JsonReader): FoodPlanGetResponse {
        // The locals start as null so that missing fields can be detected after the loop. If a key
        // appears twice, the later value replaces the earlier one.
        var statuscode: Int? = null
        var statusmessage: String? = null
        var resultCount: Long? = null
        var timestamp: Long? = null
        var result: List<FoodPlanJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null required field fails here with unexpectedNull, as distinct
                // from a missing field, which fails after the loop.
                0 -> statuscode = statuscodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statuscode", "statuscode", reader)
                1 -> statusmessage = statusmessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusmessage", "statusmessage", reader)
                2 -> resultCount = resultCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result_count", "result_count", reader)
                // The timestamp is read with the same Long adapter as result_count.
                3 -> timestamp = resultCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                // Unlike the other fields, a null or absent result is accepted and left as null.
                4 -> result = resultAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, a body without "timestamp" reaches this point with timestamp still null and
        // throws missingProperty.
        return FoodPlanGetResponse(
            statuscode = statuscode ?: throw Util.missingProperty("statuscode", "statuscode", reader),
            statusmessage = statusmessage ?: throw Util.missingProperty("statusmessage", "statusmessage", reader),
            result_count = resultCount ?: throw Util.missingProperty("result_count", "result_count", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            result = result
        )
    }

    override fun toJson(writer: JsonWriter, value_: FoodPlanGetResponse?) {
        // A null value is rejected here; to write one, the adapter has to be wrapped with
        // nullSafe.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("statuscode")
        statuscodeAdapter.toJson(writer, value_.statuscode)
        writer.name("statusmessage")
        statusmessageAdapter.toJson(writer, value_.statusmessage)
        writer.name("result_count")
        resultCountAdapter.toJson(writer, value_.result_count)
        writer.name("timestamp")
        resultCountAdapter.toJson(writer, value_.timestamp)
        writer.name("result")
        resultAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("FoodPlanGetResponse").append(')') }
}

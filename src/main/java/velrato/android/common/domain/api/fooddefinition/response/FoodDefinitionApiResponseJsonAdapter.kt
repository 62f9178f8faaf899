/*
 * Converts FoodDefinitionApiResponse to and from JSON with Moshi, which finds this adapter by its
 * name for the class marked @JsonClass. The constructor asks the given Moshi for one delegate
 * adapter per value type. fromJson walks the object once, matches each key against options and
 * hands the value to the matching delegate, then builds the response only after the closing brace.
 * toJson writes the same five keys back in a fixed order.
 */
package velrato.android.common.domain.api.fooddefinition.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import velrato.android.common.domain.api.fooddefinition.jsonmodel.FoodDefinitionJsonModel

class FoodDefinitionApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FoodDefinitionApiResponse>() {
    /**
     * The position of each name here is the index selectName returns, so reordering these strings
     * would send values to the wrong branch in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("statuscode", "statusmessage", "result_count", "timestamp", "result")
    private val statuscodeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "statuscode")
    private val statusmessageAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "statusmessage")
    /**
     * One Long adapter serves both result_count and timestamp, since they share a type.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "result_count")
    private val listOfFoodDefinitionJsonModelAdapter: JsonAdapter<List<FoodDefinitionJsonModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FoodDefinitionJsonModel::class.java),
            emptySet(),
            "result"
        )

    /**
     * Reads fields in any order into nullable locals, so a missing key can be told apart from a
     * present one, and a key seen twice keeps its last value. Example:
     * {"statuscode":200,"statusmessage":"OK","result_count":0,"timestamp":5,"x":[1]} skips x and
     * yields result = null.
     */
    override fun fromJson(reader: JsonReader): FoodDefinitionApiResponse {
        var statuscode: Int? = null
        var statusmessage: String? = null
        var resultCount: Long? = null
        var timestamp: Long? = null
        var result: List<FoodDefinitionJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> statuscode = statuscodeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("statuscode", "statuscode", reader)
                1 -> statusmessage = statusmessageAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("statusmessage", "statusmessage", reader)
                2 -> resultCount = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("result_count", "result_count", reader)
                3 -> timestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                // Only result has no null check, so a JSON null and an absent key both leave it
                // null instead of failing.
                4 -> result = listOfFoodDefinitionJsonModelAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked here, after the whole object is read. An absent key throws
        // missingProperty, while an explicit JSON null has already thrown unexpectedNull inside
        // the loop.
        return FoodDefinitionApiResponse(
            statuscode = statuscode ?: throw Util.missingProperty("statuscode", "statuscode", reader),
            statusmessage = statusmessage ?: throw Util.missingProperty("statusmessage", "statusmessage", reader),
            result_count = resultCount ?: throw Util.missingProperty("result_count", "result_count", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            result = result
        )
    }

    /**
     * Writes the keys in declaration order, and writes result even when it is null by passing that
     * null to the list delegate.
     */
    override fun toJson(writer: JsonWriter, value_: FoodDefinitionApiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statuscode")
        statuscodeAdapter.toJson(writer, value_.statuscode)
        writer.name("statusmessage")
        statusmessageAdapter.toJson(writer, value_.statusmessage)
        writer.name("result_count")
        longAdapter.toJson(writer, value_.result_count)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("result")
        listOfFoodDefinitionJsonModelAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    /**
     * 47 is only the initial StringBuilder capacity; the text is
     * GeneratedJsonAdapter(FoodDefinitionApiResponse).
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("FoodDefinitionApiResponse").append(')')
    }
}

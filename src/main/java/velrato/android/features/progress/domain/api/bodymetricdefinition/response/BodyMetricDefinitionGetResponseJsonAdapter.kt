/*
 * Converts the body metric definition GET response between JSON and the
 * BodyMetricDefinitionGetResponse model with Moshi. fromJson reads the object's names once,
 * matches each against options by index, hands each value to a per-type adapter built in the
 * constructor, and builds the response only after the whole object is read. The four scalar fields
 * must be present and non-null, or reading throws; result may be absent or null. toJson writes all
 * five names in a fixed order. A single longAdapter serves both result_count and timestamp.
 */
package velrato.android.features.progress.domain.api.bodymetricdefinition.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.features.progress.domain.api.bodymetricdefinition.jsonmodel.BodyMetricDefinitionJsonModel

class BodyMetricDefinitionGetResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<BodyMetricDefinitionGetResponse>() {
    /**
     * The position of each name here is the case number that selectName returns in fromJson, so
     * reordering these names means renumbering those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("statuscode", "statusmessage",
            "result_count", "timestamp", "result")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "statuscode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "statusmessage")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "result_count")

    private val listOfBodyMetricDefinitionJsonModelAdapter:
            JsonAdapter<List<BodyMetricDefinitionJsonModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            BodyMetricDefinitionJsonModel::class.java), emptySet(), "result")

    override fun fromJson(reader: JsonReader): BodyMetricDefinitionGetResponse {
        var statuscode: Int? = null
        var statusmessage: String? = null
        var result_count: Long? = null
        var timestamp: Long? = null
        var result: List<BodyMetricDefinitionJsonModel>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped along with the name, or the reader would not be at
                    // the next name when the loop continues.
                    reader.skipValue()
                }
                0 -> {
                    // A field that is present but holds JSON null throws here at once, before the
                    // missing-property checks in the constructor call run.
                    statuscode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statuscode",
                            "statuscode", reader)
                }
                1 -> {
                    statusmessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusmessage",
                            "statusmessage", reader)
                }
                2 -> {
                    result_count = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result_count",
                            "result_count", reader)
                }
                3 -> {
                    timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                            "timestamp", reader)
                }
                4 -> {
                    // There is no null check here, so a JSON null or an absent result leaves
                    // result null, and it goes to the constructor as is.
                    result = listOfBodyMetricDefinitionJsonModelAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Each later copy of a key overwrites the earlier one, so {"statuscode":1,"statuscode":2}
        // yields 2. A scalar field that never appeared is still null here and throws
        // missingProperty.
        return BodyMetricDefinitionGetResponse(
                statuscode = statuscode ?: throw Util.missingProperty("statuscode", "statuscode", reader),
                statusmessage = statusmessage ?: throw Util.missingProperty("statusmessage", "statusmessage",
                reader),
                result_count = result_count ?: throw Util.missingProperty("result_count", "result_count", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                result = result
        )
    }

    override fun toJson(writer: JsonWriter, value: BodyMetricDefinitionGetResponse?) {
        // A null value is rejected rather than written as JSON null. Callers that need null output
        // must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statuscode")
        intAdapter.toJson(writer, value.statuscode)
        writer.name("statusmessage")
        stringAdapter.toJson(writer, value.statusmessage)
        writer.name("result_count")
        longAdapter.toJson(writer, value.result_count)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("result")
        listOfBodyMetricDefinitionJsonModelAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(capacity = 53) {
            append("GeneratedJsonAdapter(")
            append("BodyMetricDefinitionGetResponse")
            append(')')
        }
    }
}

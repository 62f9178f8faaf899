/*
 * Converts GroupMessageListGetResponse to and from JSON with Moshi. fromJson matches each name by
 * its index in options and keeps each value in a nullable local. It builds the response only after
 * checking that all four required fields were present. toJson writes all five fields in a fixed
 * order. The adapters for each type are fetched once from Moshi when the adapter is built and
 * reused on every call.
 */
package velrato.android.common.domain.api.group.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.message.jsonmodel.MessageJsonModel

class GroupMessageListGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupMessageListGetResponse>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("statuscode", "statusmessage", "result_count", "timestamp", "result")
    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "statuscode")
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "statusmessage")
    @JvmField
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, kotlin.collections.emptySet(), "result_count")
    @JvmField
    val listMessageJsonModelAdapter: JsonAdapter<List<MessageJsonModel>?> = moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java, MessageJsonModel::class.java), kotlin.collections.emptySet(), "result")
    override fun fromJson(reader: JsonReader): GroupMessageListGetResponse {
        var _reader: JsonReader = reader
        _reader.beginObject()
        // The locals start as null so that, after the loop, a missing key can be told apart from
        // one that was read.
        var statuscode: Int? = null
        var statusmessage: String? = null
        var resultCount: Long? = null
        var timestamp: Long? = null
        var result: List<MessageJsonModel>? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails here at once; a key that is
                    // absent is caught after the loop.
                    statuscode = intAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("statuscode", "statuscode", _reader)
                }
                1 -> {
                    statusmessage = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("statusmessage", "statusmessage", _reader)
                }
                2 -> {
                    resultCount = longAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("result_count", "result_count", _reader)
                }
                3 -> {
                    timestamp = longAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", _reader)
                }
                4 -> {
                    // A missing result key leaves result null, and no check follows because the
                    // field is nullable.
                    result = listMessageJsonModelAdapter.fromJson(_reader)
                }
            }
        }
        _reader.endObject()
        // For example, {"statuscode":200,"statusmessage":"ok","result_count":3} passes this check
        // and the next two, then fails on timestamp.
        if (statuscode == null) {
            throw Util.missingProperty("statuscode", "statuscode", _reader)
        }
        if (statusmessage == null) {
            throw Util.missingProperty("statusmessage", "statusmessage", _reader)
        }
        if (resultCount == null) {
            throw Util.missingProperty("result_count", "result_count", _reader)
        }
        if (timestamp == null) {
            throw Util.missingProperty("timestamp", "timestamp", _reader)
        }
        // Each required local was checked above, so none of these !! can throw.
        return GroupMessageListGetResponse(
            statuscode = statuscode!!,
            statusmessage = statusmessage!!,
            result_count = resultCount!!,
            timestamp = timestamp!!,
            result = result
        )
    }

    override fun toJson(writer: JsonWriter, value: GroupMessageListGetResponse?) {
        if (value == null) {
            // Null is rejected rather than written as a JSON null; wrapping the adapter with
            // nullSafe() allows it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in the same order as options.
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
        listMessageJsonModelAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    /**
     * The capacity of 49 is the exact length of the label, so the builder does not need to grow.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("GroupMessageListGetResponse").append(')')
        }
}

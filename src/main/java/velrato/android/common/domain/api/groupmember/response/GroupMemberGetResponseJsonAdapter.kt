/*
 * Converts GroupMemberGetResponse to and from JSON with Moshi. Reading matches each key against a
 * name table and passes its value to an adapter fetched at construction. One Long adapter serves
 * both result_count and timestamp, and the list adapter relies on whatever adapter Moshi supplies
 * for GroupMemberJsonModel. The four scalar fields are required, while result is optional and may
 * be null. Writing emits all five keys in a fixed order.
 */
package velrato.android.common.domain.api.groupmember.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.groupmember.jsonmodel.GroupMemberJsonModel

class GroupMemberGetResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GroupMemberGetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("statuscode", "statusmessage",
      "result_count", "timestamp", "result")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      kotlin.collections.emptySet(), "statuscode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      kotlin.collections.emptySet(), "statusmessage")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      kotlin.collections.emptySet(), "result_count")

  /**
   * Types.newParameterizedType builds the List<GroupMemberJsonModel> type so Moshi can find a list
   * adapter for member objects.
   */
  private val resultAdapter: JsonAdapter<List<GroupMemberJsonModel>> =
      moshi.adapter<List<GroupMemberJsonModel>>(Types.newParameterizedType(List::class.java,
      GroupMemberJsonModel::class.java), kotlin.collections.emptySet(), "result")

  override fun fromJson(reader: JsonReader): GroupMemberGetResponse {
    var statuscode: Int? = null
    var statusmessage: String? = null
    var resultCount: Long? = null
    var timestamp: Long? = null
    // Starting as an empty list means a missing result key yields an empty list, while an explicit
    // JSON null is stored as null.
    var result: List<GroupMemberJsonModel>? = kotlin.collections.arrayListOf()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Branch numbers match the positions in options; null scalars throw unexpectedNull
        // immediately.
        0 -> statuscode = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("statuscode", "statuscode", reader)
        1 -> statusmessage = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("statusmessage", "statusmessage", reader)
        2 -> resultCount = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("result_count", "result_count", reader)
        3 -> timestamp = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timestamp", "timestamp", reader)
        // Unlike the scalars, this has no null check, because result is nullable.
        4 -> result = resultAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys throw missingProperty in argument order; e.g. without statusmessage it
    // fails there even if timestamp is also absent.
    return GroupMemberGetResponse(
        statuscode = statuscode ?: throw Util.missingProperty("statuscode", "statuscode", reader),
        statusmessage = statusmessage ?: throw Util.missingProperty("statusmessage",
            "statusmessage", reader),
        result_count = resultCount ?: throw Util.missingProperty("result_count", "result_count",
            reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        result = result
    )
  }

  override fun toJson(writer: JsonWriter, value: GroupMemberGetResponse?) {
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
    resultAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  override fun toString(): String {
    // 44 is only the builder's initial capacity.
    return buildString(44) {
          append("GeneratedJsonAdapter(").append("GroupMemberGetResponse")
          append(')')
        }
  }
}

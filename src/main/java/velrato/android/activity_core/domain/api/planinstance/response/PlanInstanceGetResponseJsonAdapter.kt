/*
 * Converts PlanInstanceGetResponse to and from JSON with Moshi. The field adapters are built once,
 * when the adapter is constructed, from the given Moshi instance. fromJson matches each key
 * against a fixed name table, collects the values into nullable locals and then constructs the
 * response. toJson writes all five fields in a fixed order.
 */
package velrato.android.activity_core.domain.api.planinstance.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.activity_core.domain.api.planinstance.jsonmodel.PlanInstanceJsonModel

class PlanInstanceGetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PlanInstanceGetResponse>() {
  /**
   * The order of these names sets the indexes that selectName returns, so the when branches in
   * fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("statuscode", "statusmessage",
      "result_count", "timestamp", "result")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "statuscode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "statusmessage")

  /**
   * This one Long adapter serves both result_count and timestamp.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "result_count")

  private val nullableListOfPlanInstanceJsonModelAdapter:
      JsonAdapter<List<PlanInstanceJsonModel>?> =
      moshi.adapter<List<PlanInstanceJsonModel>?>(Types.newParameterizedType(List::class.java,
      PlanInstanceJsonModel::class.java), emptySet(), "result")

  override fun fromJson(reader: JsonReader): PlanInstanceGetResponse {
    // The locals start as null so that a key that never appears can be told apart from one that
    // was read.
    var statuscode: Int? = null
    var statusmessage: String? = null
    var result_count: Long? = null
    var timestamp: Long? = null
    var result: List<PlanInstanceJsonModel>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here at once, rather than at the end.
        0 -> statuscode = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("statuscode", "statuscode", reader)

        1 -> statusmessage = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("statusmessage", "statusmessage", reader)

        2 -> result_count = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("result_count", "result_count", reader)

        3 -> timestamp = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)

        // Only result accepts null, matching its nullable type; a null or absent result leaves it
        // null.
        4 -> result = nullableListOfPlanInstanceJsonModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required field still null here was never present, so each raises a missing-property
    // error; for example, a body without a timestamp key fails.
    return PlanInstanceGetResponse(
        statuscode = statuscode ?: throw Util.missingProperty("statuscode", "statuscode", reader),
        statusmessage = statusmessage ?: throw Util.missingProperty("statusmessage", "statusmessage",
            reader),
        result_count = result_count ?: throw Util.missingProperty("result_count", "result_count",
            reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        result = result
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlanInstanceGetResponse?) {
    if (value_ == null) {
      // Null is rejected rather than written as JSON null; callers wrap the adapter with nullSafe
      // for that.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statuscode")
    intAdapter.toJson(writer, value_.statuscode)
    writer.name("statusmessage")
    stringAdapter.toJson(writer, value_.statusmessage)
    writer.name("result_count")
    longAdapter.toJson(writer, value_.result_count)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("result")
    nullableListOfPlanInstanceJsonModelAdapter.toJson(writer, value_.result)
    writer.endObject()
  }

  /**
   * Yields GeneratedJsonAdapter(PlanInstanceGetResponse); the capacity is only a size hint for the
   * builder.
   */
  override fun toString(): String = buildString(
      capacity = 45,
      builderAction = {
        append("GeneratedJsonAdapter")
        append("(")
        append("PlanInstanceGetResponse")
        append(")")
      }
      )
}

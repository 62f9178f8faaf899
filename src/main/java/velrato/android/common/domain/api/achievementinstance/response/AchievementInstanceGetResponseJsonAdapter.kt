/*
 * Converts AchievementInstanceGetResponse to and from JSON for Moshi. The constructor resolves one
 * delegate adapter per value type from the given Moshi instance. fromJson matches each key against
 * options by index, decodes its value with the matching delegate, and builds the response only
 * after the object closes, so key order in the JSON does not matter. toJson writes all five keys
 * in a fixed order. The two Long properties share longAdapter.
 */
package velrato.android.common.domain.api.achievementinstance.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.achievementinstance.jsonmodel.AchievementInstanceJsonModel

/**
 * JsonAdapter for [AchievementInstanceGetResponse].
 */
internal class AchievementInstanceGetResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AchievementInstanceGetResponse>() {
  /**
   * The position of each name here is the index that selectName returns and that the when branches
   * in fromJson match, so reordering these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("statuscode", "statusmessage",
        "result_count", "timestamp", "result")

  private val statuscodeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "statuscode")

  private val statusmessageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "statusmessage")

  /**
   * Serves both result_count and timestamp, since both are Long values.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "result_count")

  /**
   * Decodes the result array as a List of AchievementInstanceJsonModel, and it is the only
   * delegate whose null output is accepted.
   */
  private val resultAdapter: JsonAdapter<List<AchievementInstanceJsonModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AchievementInstanceJsonModel::class.java), emptySet(),
      "result")

  @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
  override fun fromJson(reader: JsonReader): AchievementInstanceGetResponse {
    // Every local starts as null, so a required value that is still null after the loop means its
    // key never appeared.
    var statuscode: Int? = null
    var statusmessage: String? = null
    var result_count: Long? = null
    var timestamp: Long? = null
    var result: List<AchievementInstanceJsonModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the key within options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here straight away, not later at
        // construction.
        0 -> statuscode = statuscodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "statuscode", "statuscode", reader)
        1 -> statusmessage = statusmessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "statusmessage", "statusmessage", reader)
        2 -> result_count = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result_count",
            "result_count", reader)
        3 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp",
            reader)
        // No null check is made, so a null or absent result leaves the nullable constructor
        // argument null.
        4 -> result = resultAdapter.fromJson(reader)
        -1 -> {
          // An unknown key is dropped together with its value, so extra fields in the payload do
          // not make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments are evaluated in order, so for {"statuscode":200} the first missingProperty
    // error is raised for statusmessage.
    return AchievementInstanceGetResponse(
        statuscode = statuscode ?: throw Util.missingProperty("statuscode", "statuscode", reader),
        statusmessage = statusmessage ?: throw Util.missingProperty("statusmessage", "statusmessage", reader),
        result_count = result_count ?: throw Util.missingProperty("result_count", "result_count", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        result = result
    )
  }

  override fun toJson(writer: JsonWriter, value: AchievementInstanceGetResponse?) {
    // This adapter cannot write a null response, and callers use nullSafe() to emit a JSON null
    // instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statuscode")
    statuscodeAdapter.toJson(writer, value.statuscode)
    writer.name("statusmessage")
    statusmessageAdapter.toJson(writer, value.statusmessage)
    writer.name("result_count")
    longAdapter.toJson(writer, value.result_count)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.name("result")
    resultAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  /**
   * The capacity of 52 matches the fixed text: "GeneratedJsonAdapter(" is 21 characters,
   * "AchievementInstanceGetResponse" is 30, and ")" is 1.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(")
      append("AchievementInstanceGetResponse")
      append(')')
    }
}

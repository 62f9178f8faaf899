/*
 * Converts HabitJsonModel to and from JSON objects for Moshi. The constructor gets one delegate
 * adapter per value type from the given Moshi, and both directions pass each field through the
 * delegate for its type. Reading keeps each value in a nullable local and builds the model only
 * after the whole object is read. Writing emits all nine keys in a fixed order.
 */
package velrato.android.common.domain.api.habit.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class HabitJsonModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HabitJsonModel>() {
  /**
   * The order of these keys fixes the indices that selectName returns in fromJson, so adding or
   * reordering a name must be matched in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("guid", "habit_type",
      "preferred_days", "user_id", "daily_goal", "enabled", "reminder_enabled", "timestamp_start",
      "timestamp_edit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "guid")

  /**
   * Adapters are chosen by type, so this one also serves both timestamp fields, and the boolean
   * adapter below serves both flags.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "user_id")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "daily_goal")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  /**
   * Throws when any of the nine keys is absent or holds JSON null, so no partly filled model is
   * returned.
   */
  public override fun fromJson(reader: JsonReader): HabitJsonModel {
    reader.beginObject()
    var guid: String? = null
    var habit_type: String? = null
    var preferred_days: String? = null
    var user_id: Long? = null
    var daily_goal: Float? = null
    var enabled: Boolean? = null
    var reminder_enabled: Boolean? = null
    var timestamp_start: Long? = null
    var timestamp_edit: Long? = null
    // Keys may come in any order, and a repeated key overwrites the earlier value, so the last one
    // wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is dropped together with its value, so extra fields in the input do not
          // stop parsing.
          reader.skipName()
          reader.skipValue()
        }
        // A key that is present but holds JSON null fails here with unexpectedNull, which is a
        // different error from the missingProperty raised below for an absent key.
        0 -> guid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guid", "guid", reader)
        1 -> habit_type = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("habit_type", "habit_type", reader)
        2 -> preferred_days = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("preferred_days", "preferred_days", reader)
        3 -> user_id = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("user_id", "user_id", reader)
        4 -> daily_goal = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("daily_goal", "daily_goal", reader)
        5 -> enabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("enabled", "enabled", reader)
        6 -> reminder_enabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("reminder_enabled", "reminder_enabled", reader)
        7 -> timestamp_start = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timestamp_start", "timestamp_start", reader)
        8 -> timestamp_edit = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timestamp_edit", "timestamp_edit", reader)
      }
    }
    // Consumes the closing brace; a missing key can only be known once the whole object has been
    // read.
    reader.endObject()
    // For example, {"guid":"a"} gets through the loop but throws missingProperty for habit_type,
    // the first absent field in this argument order.
    return HabitJsonModel(
        guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
        habit_type = habit_type ?: throw Util.missingProperty("habit_type", "habit_type", reader),
        preferred_days = preferred_days ?: throw Util.missingProperty("preferred_days", "preferred_days", reader),
        user_id = user_id ?: throw Util.missingProperty("user_id", "user_id", reader),
        daily_goal = daily_goal ?: throw Util.missingProperty("daily_goal", "daily_goal", reader),
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
        reminder_enabled = reminder_enabled ?: throw Util.missingProperty("reminder_enabled", "reminder_enabled",
            reader),
        timestamp_start = timestamp_start ?: throw Util.missingProperty("timestamp_start", "timestamp_start",
            reader),
        timestamp_edit = timestamp_edit ?: throw Util.missingProperty("timestamp_edit", "timestamp_edit", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: HabitJsonModel?) {
    // Takes a non-null model only; wrapping with nullSafe() lets a null be written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every call writes all nine keys, in the same order as the options table.
    writer.beginObject()
    writer.name("guid")
    stringAdapter.toJson(writer, value.guid)
    writer.name("habit_type")
    stringAdapter.toJson(writer, value.habit_type)
    writer.name("preferred_days")
    stringAdapter.toJson(writer, value.preferred_days)
    writer.name("user_id")
    longAdapter.toJson(writer, value.user_id)
    writer.name("daily_goal")
    floatAdapter.toJson(writer, value.daily_goal)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.name("reminder_enabled")
    booleanAdapter.toJson(writer, value.reminder_enabled)
    writer.name("timestamp_start")
    longAdapter.toJson(writer, value.timestamp_start)
    writer.name("timestamp_edit")
    longAdapter.toJson(writer, value.timestamp_edit)
    writer.endObject()
  }

  /**
   * 36 is only the starting capacity of the builder; the text is fixed and names the model type.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("HabitJsonModel").append(')') }
}

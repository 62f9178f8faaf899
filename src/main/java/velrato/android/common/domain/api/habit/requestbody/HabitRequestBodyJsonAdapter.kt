/*
 * Reads and writes HabitRequestBody as a JSON object with six keys, habit_type through
 * timestamp_start. The constructor gets one delegate adapter per value type from the Moshi
 * instance, and fromJson and toJson share them. fromJson takes keys in any order, skips unknown
 * ones, and throws when a key is null or absent, so every object it returns has all six values.
 * toJson emits all six keys in declaration order.
 */
package velrato.android.common.domain.api.habit.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
        "unused",
        "WildcardImport",
        "TooManyFunctions",
        "PropertyName"
)
public class HabitRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<HabitRequestBody>() {
    /**
     * The indexes 0 to 5 that selectName returns follow this order, and the when branches in
     * fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("habit_type", "preferred_days",
            "daily_goal", "enabled", "reminder_enabled", "timestamp_start")

    /**
     * One String adapter serves both habit_type and preferred_days.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.javaObjectType, emptySet(),
            "habit_type")

    /**
     * daily_goal is a Float, so fractional goals survive the round trip with float precision.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(),
            "daily_goal")

    /**
     * This Int adapter is shared by enabled and reminder_enabled.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "enabled")

    /**
     * A Long holds the start timestamp without Int truncation.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "timestamp_start")

    /**
     * Keys are matched by index into options, and the result is built only after endObject, so a
     * truncated object fails before construction.
     */
    @Suppress("ThrowsCount") override fun fromJson(reader: JsonReader): HabitRequestBody {
        // All six locals start null; after the loop, a null means the key never appeared.
        var habit_type: String? = null
        var preferred_days: String? = null
        var daily_goal: Float? = null
        var enabled: Int? = null
        var reminder_enabled: Int? = null
        var timestamp_start: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 marks a key outside the six known names.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both name and value are skipped, so the reader stays aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    habit_type = stringAdapter.fromJson(reader)
                    // An explicit null for a present key fails here, with a different error from
                    // an absent key.
                    if (habit_type == null) {
                        throw Util.unexpectedNull("habit_type", "habit_type", reader)
                    }
                }
                1 -> {
                    preferred_days = stringAdapter.fromJson(reader)
                    if (preferred_days == null) {
                        throw Util.unexpectedNull("preferred_days", "preferred_days", reader)
                    }
                }
                2 -> {
                    // The Float adapter reads the number for daily_goal; a duplicate key
                    // overwrites the earlier value.
                    daily_goal = floatAdapter.fromJson(reader)
                    if (daily_goal == null) {
                        throw Util.unexpectedNull("daily_goal", "daily_goal", reader)
                    }
                }
                3 -> {
                    enabled = intAdapter.fromJson(reader)
                    if (enabled == null) {
                        throw Util.unexpectedNull("enabled", "enabled", reader)
                    }
                }
                4 -> {
                    reminder_enabled = intAdapter.fromJson(reader)
                    if (reminder_enabled == null) {
                        throw Util.unexpectedNull("reminder_enabled", "reminder_enabled", reader)
                    }
                }
                5 -> {
                    timestamp_start = longAdapter.fromJson(reader)
                    if (timestamp_start == null) {
                        throw Util.unexpectedNull("timestamp_start", "timestamp_start", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Arguments follow the constructor order, and the first absent key throws: input missing
        // only daily_goal and timestamp_start reports daily_goal.
        return HabitRequestBody(habit_type
                ?: throw Util.missingProperty("habit_type", "habit_type", reader), preferred_days
                ?: throw Util.missingProperty("preferred_days", "preferred_days", reader), daily_goal
                ?: throw Util.missingProperty("daily_goal", "daily_goal", reader), enabled
                ?: throw Util.missingProperty("enabled", "enabled", reader), reminder_enabled
                ?: throw Util.missingProperty("reminder_enabled", "reminder_enabled", reader), timestamp_start
                ?: throw Util.missingProperty("timestamp_start", "timestamp_start", reader))
    }

    override fun toJson(writer: JsonWriter, value: HabitRequestBody?) {
        // Writing null is refused instead of producing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in a fixed order matching the constructor, independent of the order
        // they were read in.
        writer.beginObject()
        writer.name("habit_type")
        stringAdapter.toJson(writer, value.habit_type)
        writer.name("preferred_days")
        stringAdapter.toJson(writer, value.preferred_days)
        writer.name("daily_goal")
        floatAdapter.toJson(writer, value.daily_goal)
        writer.name("enabled")
        intAdapter.toJson(writer, value.enabled)
        writer.name("reminder_enabled")
        intAdapter.toJson(writer, value.reminder_enabled)
        writer.name("timestamp_start")
        longAdapter.toJson(writer, value.timestamp_start)
        writer.endObject()
    }

    /**
     * 38 is the exact length: 21 for GeneratedJsonAdapter(, 16 for HabitRequestBody and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("HabitRequestBody").append(')')
    }
}
